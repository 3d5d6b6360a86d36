package org.pelrirel.android.v6.mvc.entity.tavern;

/**
 * Common view of the packs data.
 */
public interface IPacks {

	int getQuantity();

	int getId();

	int getPrice();
}
