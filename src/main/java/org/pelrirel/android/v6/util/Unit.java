/*
 * Lists unit kinds, each with a short code and a LIGHT, HEAVY or ELITE tier, and resolves a
 * constant from its code.
 */
package org.pelrirel.android.v6.util;


public enum Unit implements CodedValue {
	LIGHT_SPEARMAN("P1", UnitType.LIGHT), LIGHT_ARCHER("S1", UnitType.LIGHT), LIGHT_SWORDSMAN(
			"M1", UnitType.LIGHT), LIGHT_CAVALRY("K1", UnitType.LIGHT), LIGHT_BATTERING_RAM(
			"C1", UnitType.LIGHT), LIGHT_SPY("KS", UnitType.LIGHT), LIGHT_CART(
			"CT", UnitType.LIGHT), HEAVY_SPEARMAN("P2", UnitType.HEAVY), HEAVY_ARCHER(
			"S2", UnitType.HEAVY), HEAVY_SWORDSMAN("M2", UnitType.HEAVY), HEAVY_CAVALRY(
			"K2", UnitType.HEAVY), HEAVY_CATAPULT("C2", UnitType.HEAVY), HEAVY_BALISTA(
			"C4", UnitType.HEAVY), ELITE_SPEARMAN("P3", UnitType.ELITE), ELITE_ARCHER(
			"S3", UnitType.ELITE), ELITE_SWORDSMAN("M3", UnitType.ELITE), ELITE_CAVALRY(
			"K3", UnitType.ELITE), ELITE_TREBUCHET("C3", UnitType.ELITE);

	public enum UnitType {
		LIGHT, HEAVY, ELITE
	}

	/**
	 * These fields are public and non-final, so reassigning a code changes what fromCode matches.
	 */
	public String code;
	public UnitType type;

	private Unit(String code, UnitType type) {
		this.code = code;
		this.type = type;
	}

	@Override
	public String getCode() {
		return code;
	}

	public static Unit fromCode(String code) {
		Unit result = null;
		for (Unit unit : Unit.values()) {
			// The match ignores case, so "k2" gives HEAVY_CAVALRY; an unknown or null code gives
			// null.
			if (unit.code.equalsIgnoreCase(code)) {
				result = unit;
				break;
			}
		}
		return result;
	}

}
