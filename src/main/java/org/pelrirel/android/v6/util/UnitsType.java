package org.pelrirel.android.v6.util;

/**
 * The unit groups that the barracks and revive screens filter by, in the order of their tabs and
 * icons. The value is the filter sent to the server: the group letter of {@link Unit}'s codes in
 * lower case, or the whole code for spies and carts (as BarracksHomeFragment builds it).
 */
public enum UnitsType {
	ALL("all"), SPEARMEN("p"), ARCHERS("s"), SWORDSMEN("m"), CAVALRY("k"), SUPPLY_WAGONS("ct"), SIEGE_MACHINES("c"), SPIES("ks");

	private final String value;

	UnitsType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
