/*
 * Keeps the solbelia log in an Object array written by setSolbelia, while getItems reads a
 * separate private items array. The nested SolbeliaItem pairs a name with a date.
 */
package org.pelrirel.android.v6.mvc.entity.settings.solbelia;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the solbelia log data.
 */
public class SolbeliaLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] solbelia;
	private Object[] items;

	public Object[] getItems() {
		return items;
	}

	/**
	 * One solbelia item of the server data.
	 */
	public static class SolbeliaItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * The date is kept as the answer's string, with no parsing or format check.
		 */
		private String date;

		public String getName() {
			return name;
		}

		public String getDate() {
			return date;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}

	public void setSolbelia(Object[] solbelia) {
		this.solbelia = solbelia;
	}
}
