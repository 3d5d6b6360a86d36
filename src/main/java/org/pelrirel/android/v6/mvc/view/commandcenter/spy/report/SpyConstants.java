/*
 * Holds the keys used in the spy report parameter bundle, plus four numbered integer codes for the
 * report screens.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface SpyConstants {
	String IS_LAST_REPORT = "is_last_report";
	String HAS_GENERAL = "has_general";

	String SPY_MISSION_ID = "spy_mission_id";
	String SPY_REPORT_TYPE = "spy_report_type";
	String SPIED_USER_ID = "spied_user_id";
	String RETREAT_PRESSED = "retreat_pressed";

	int SPY_PLAYER = 1;
	int SPY_ALLIANCE_HOLDING = 2;
	int SPY_MASS = 3;
	int SPY_NPC = 4;
}
