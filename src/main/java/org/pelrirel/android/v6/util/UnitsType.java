package org.pelrirel.android.v6.util;

/**
 * The unit groups that the barracks and revive screens filter by, in the order of their tabs and
 * icons. The value is the filter sent to the server and compared with a unit's type code: the
 * group letter of {@link Unit}'s codes, or the whole code for spies and carts.
 */
public enum UnitsType {
	ALL("all"), SPEARMEN("P"), ARCHERS("S"), SWORDSMEN("M"), CAVALRY("K"), SUPPLY_WAGONS("CT"), SIEGE_MACHINES("C"), SPIES("KS");

	private final String value;

	UnitsType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
