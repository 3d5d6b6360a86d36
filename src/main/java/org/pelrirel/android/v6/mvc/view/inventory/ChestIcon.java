/*
 * Integer chest category codes 0 to 5; InventoryView switches on them to pick each chest's display
 * name.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

public interface ChestIcon {

	public static final int CATEGORY_DIAMOND = 0;
	public static final int CATEGORY_COMMON_CHEST = 1;
	public static final int CATEGORY_RARE_CHEST = 2;
	public static final int CATEGORY_UNCOMMON_CHEST = 3;
	public static final int CATEGORY_EPIC_CHEST = 4;
	public static final int CATEGORY_LEGENDARY_CHEST = 5;

}
