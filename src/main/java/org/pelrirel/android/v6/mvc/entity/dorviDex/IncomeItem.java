/*
 * Immutable holder of three strings, each set once by the constructor and returned unchanged by
 * its getter. The amount stays text, so nothing here parses or checks it, and null values pass
 * straight through.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * An income reward: title, description and amount as the server formats them.
 */
public class IncomeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String description;
	private final String amount;

	public IncomeItem(String title, String description, String amount) {
		this.title = title;
		this.description = description;
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}
}
