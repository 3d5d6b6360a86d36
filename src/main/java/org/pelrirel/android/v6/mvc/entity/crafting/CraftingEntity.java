package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the crafting data.
 */
public class CraftingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean hasRelic;

	public boolean hasRelic() {
		return hasRelic;
	}

	/**
	 * One totem pack of the server data.
	 */
	public static class TotemPack implements Serializable {

		private static final long serialVersionUID = 1L;

		private int price;
		private int count;

		public int getPrice() {
			return price;
		}

		public int getCount() {
			return count;
		}
	}
}
