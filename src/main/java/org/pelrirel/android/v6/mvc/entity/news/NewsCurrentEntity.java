/*
 * Carries the current news as an array of NewsItem, each with a title, a date and the full text as
 * strings, set and read field by field.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsCurrentEntity extends BaseEntity {

	/**
	 * Null until setNews runs; getNews returns this same array rather than a copy.
	 */
	public NewsItem[] news;

	public static class NewsItem implements Serializable {

		public String title;
		public String date;
		public String text;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getDate() {
			return date;
		}

		public String getText() {
			return text;
		}

		public String getTitle() {
			return title;
		}
	}

	public void setNews(NewsItem[] news) {
		this.news = news;
	}

	public NewsItem[] getNews() {
		return news;
	}
}
