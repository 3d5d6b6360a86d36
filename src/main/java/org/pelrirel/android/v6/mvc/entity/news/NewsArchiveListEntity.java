package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveListEntity extends BaseEntity {

	/**
	 * Null until assigned, so check it before iterating.
	 */
	public ArchiveNewsItem[] archiveNews;

	public static class ArchiveNewsItem implements Serializable {

		public String title;
		public int id;
		public String date;
	}
}
