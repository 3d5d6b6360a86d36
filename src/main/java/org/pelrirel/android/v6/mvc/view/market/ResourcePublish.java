/*
 * Serializable record of a resource type, an int amount and a double price, each set through its
 * own setter.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourcePublish implements Serializable {

	private static final long serialVersionUID = 4648098330015128062L;

	int type;
	int amount;
	double price;

	public void setType(int type) {
		this.type = type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
