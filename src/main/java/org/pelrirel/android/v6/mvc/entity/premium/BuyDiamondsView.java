package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

/**
 * One buy diamonds view of the server data.
 */
public class BuyDiamondsView implements Serializable {

	/**
	 * One billing helper2 of the server data.
	 */
	public static class BillingHelper2 implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
