/*
 * Serializable holder of a resource type, an int amount and a price.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourcePublish implements Serializable {

	private static final long serialVersionUID = 4648098330015128062L;

	int type;
	int amount;
	double price;
}
