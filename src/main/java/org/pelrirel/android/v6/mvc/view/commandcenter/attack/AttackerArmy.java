/*
 * Serializable value holding one army entry, a type string and a count, readable both as public
 * fields and through getters and setters.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import java.io.Serializable;

public class AttackerArmy implements Serializable {

	private static final long serialVersionUID = 5350084278305564922L;
	public String type;
	public int count;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
