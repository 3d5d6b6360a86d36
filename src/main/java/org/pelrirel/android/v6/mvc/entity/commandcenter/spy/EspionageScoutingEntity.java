/*
 * Carries the espionage scouting state as a plain data object: every field is public, and each has
 * a setter that only assigns it and a getter that only returns it. Writing a field directly or
 * through its setter therefore gives the same result. Nothing checks or links the values; each is
 * stored as given.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageScoutingEntity extends BaseEntity {

	/**
	 * Version stamp read by Java serialization; changing it stops earlier serialized copies of
	 * this class from loading.
	 */
	private static final long serialVersionUID = 7342487037341074676L;

	public boolean isGoldPositive;
	/**
	 * The setters do not check or clamp any int, so zero or negative values are stored as passed.
	 */
	public int newReportAvailableIn;
	public String fromProvince;
	public String lastFullScouting;
	public int spiesOnField;
	public int spiesScouting;
	public boolean isFieldIntelligenceUndergoing;
	public boolean isFirstFieldIntelligence;

	public void setGoldPositive(boolean isGoldPositive) {
		this.isGoldPositive = isGoldPositive;
	}

	public void setFieldIntelligenceUndergoing(boolean isFieldIntelligenceUndergoing) {
		this.isFieldIntelligenceUndergoing = isFieldIntelligenceUndergoing;
	}

	public void setFirstFieldIntelligence(boolean isFirstFieldIntelligence) {
		this.isFirstFieldIntelligence = isFirstFieldIntelligence;
	}

	public void setLastFullScouting(String lastFullScouting) {
		this.lastFullScouting = lastFullScouting;
	}

	public void setNewReportAvailableIn(int newReportAvailableIn) {
		this.newReportAvailableIn = newReportAvailableIn;
	}

	public void setSpiesOnField(int spiesOnField) {
		this.spiesOnField = spiesOnField;
	}

	public void setSpiesScouting(int spiesScouting) {
		this.spiesScouting = spiesScouting;
	}

	public void setFromProvince(String fromProvince) {
		this.fromProvince = fromProvince;
	}

	public String getFromProvince() {
		return fromProvince;
	}

	/**
	 * Boolean getters use a getIs prefix rather than the plain is form, so callers must use these
	 * exact names.
	 */
	public boolean getIsFieldIntelligenceUndergoing() {
		return isFieldIntelligenceUndergoing;
	}

	public boolean getIsFirstFieldIntelligence() {
		return isFirstFieldIntelligence;
	}

	public boolean getIsGoldPositive() {
		return isGoldPositive;
	}

	public String getLastFullScouting() {
		return lastFullScouting;
	}

	public int getNewReportAvailableIn() {
		return newReportAvailableIn;
	}

	public int getSpiesOnField() {
		return spiesOnField;
	}

	public int getSpiesScouting() {
		return spiesScouting;
	}

	/** Label of the scouting mission under way; null when none. */
	public String existingMission;
	/** Whether the map search is blocked while scouting. */
	public boolean isMapSearchBlocked;

	public String getExistingMission() {
		return existingMission;
	}

	public void setExistingMission(String existingMission) {
		this.existingMission = existingMission;
	}

	/**
	 * This method shares the field's name; Java keeps method and field names apart, so both stay
	 * reachable.
	 */
	public boolean isMapSearchBlocked() {
		return isMapSearchBlocked;
	}

	public void setMapSearchBlocked(boolean isMapSearchBlocked) {
		this.isMapSearchBlocked = isMapSearchBlocked;
	}
}
