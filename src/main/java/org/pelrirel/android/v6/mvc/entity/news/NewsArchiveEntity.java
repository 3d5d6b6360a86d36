/*
 * Carries one archived news entry as three strings, title, date and text, each with a setter and a
 * getter; the date stays an unparsed string.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveEntity extends BaseEntity {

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
