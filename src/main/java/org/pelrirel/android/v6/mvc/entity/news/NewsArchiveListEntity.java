/*
 * Carries a list of archived news headers as an array of ArchiveNewsItem, each holding an id, a
 * title and a date but no body text.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveListEntity extends BaseEntity {

	/**
	 * Null until set; the getter hands back this same array, so edits made through it change the
	 * entity.
	 */
	public ArchiveNewsItem[] archiveNews;

	public static class ArchiveNewsItem implements Serializable {

		public String title;
		public int id;
		public String date;

		public void setId(int id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getDate() {
			return date;
		}

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}

	public void setArchiveNews(ArchiveNewsItem[] archiveNews) {
		this.archiveNews = archiveNews;
	}

	public ArchiveNewsItem[] getArchiveNews() {
		return archiveNews;
	}
}
