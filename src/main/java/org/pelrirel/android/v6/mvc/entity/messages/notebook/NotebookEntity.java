/*
 * Carries one note: its title, its text and the ids of the notes before and after it, held in
 * public fields that the plain setters and getters write and read directly.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookEntity extends BaseEntity{
	private static final long serialVersionUID = -7468116883807013488L;
	public String title;
	/**
	 * Both neighbour ids stay 0 until they are set, as int fields default to.
	 */
	public int nextNoteId;
	public int previousNoteId;
	public String text;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPreviousNoteId(int previousNoteId) {
		this.previousNoteId = previousNoteId;
	}

	public void setNextNoteId(int nextNoteId) {
		this.nextNoteId = nextNoteId;
	}

	public int getNextNoteId() {
		return nextNoteId;
	}

	public int getPreviousNoteId() {
		return previousNoteId;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}
}
