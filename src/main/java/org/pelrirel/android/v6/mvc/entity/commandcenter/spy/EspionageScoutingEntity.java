package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Field-intelligence status of the player. It has no accessors, so callers read the fields
 * directly.
 */
public class EspionageScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 7342487037341074676L;

	public boolean isGoldPositive;
	public int newReportAvailableIn;
	public String fromProvince;
	public String lastFullScouting;
	public int spiesOnField;
	public int spiesScouting;
	public boolean isFieldIntelligenceUndergoing;
	public boolean isFirstFieldIntelligence;

}
