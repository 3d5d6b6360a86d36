/*
 * Serializable message with string id and text plus an int type; id has a getter but no setter,
 * unlike text and type.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

/**
 * Message supported by BaseEntity.
 */
public final class Message implements Serializable {

	private static final long serialVersionUID = 8310569471789845471L;
	public String id;
	public String text;
	public int type;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}
}
