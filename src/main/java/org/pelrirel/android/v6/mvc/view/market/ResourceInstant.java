/*
 * Serializable pair of a resource type and an amount, both ints, each set through its own setter.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourceInstant implements Serializable {

	private static final long serialVersionUID = -3982891434458676489L;

	int type;
	int amount;

	public void setType(int type) {
		this.type = type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
