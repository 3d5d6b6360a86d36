/*
 * Integer codes for the kinds of holding. Codes 1 to 7 are consecutive, and the alliance kinds
 * start at 21.
 */
package org.pelrirel.android.v6.util;

public interface HoldingType {
	public static final int PROVINCE_CAPITAL = 1;
	public static final int PROVINCE = 2;
	public static final int COLONY = 3;
	public static final int TRADE_POST = 4;
	public static final int MILITARY_POST = 5;
	public static final int DORMELIX = 6;
	public static final int NPC = 7;
	public static final int ALLIANCE_RALLY_POINT = 21;
	public static final int ALLIANCE_CASTLE = 22;
}
