/*
 * Holds espionage data for a castle view: an alliance's id, name and points, an array of Castle
 * entries with alliance name and color, one holding, espionage levels, a spy count, a shortest
 * travel time, a mission list and a spy mission id. Values enter through setters and leave through
 * getters that return the stored references, so the array and the mission list are shared with
 * callers rather than copied.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageCastleEntity extends BaseEntity {

	private static final long serialVersionUID = -7540283531145912093L;
	private int allianceId;
	private String allianceName;
	private long alliancePoints;
	private Castle castles[];

	/**
	 * Public, so it can be read or assigned directly as well as through setEspionageLevel. This
	 * class has no getter for it.
	 */
	public int espionageLevel;
	private int espionageLevelAlliance;

	private int espionageLevelOwn;

	private HoldingItem holding;
	/**
	 * Stored as a long here, while the alliance, user and holding entities store shortest travel
	 * time as an int.
	 */
	private long shortestTravelTime;
	private int spyCount;
	/**
	 * Typed as a concrete ArrayList in both setter and getter, so callers pass and receive that
	 * exact type. getMissions returns the list itself, which is null until set.
	 */
	private ArrayList<SpyMission> missions;
	private int spyMissionId;

	/**
	 * Serializable so that Castle objects in the castles array can be written with the entity.
	 * color is kept as the raw string given to setColor.
	 */
	public static class Castle implements Serializable {

		private static final long serialVersionUID = 4574903215621488288L;

		private String allianceName;
		private String color;
		private int id;

		public final String getAllianceName() {
			return allianceName;
		}

		public final String getColor() {
			return color;
		}

		public final void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public final void setColor(String color) {
			this.color = color;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final int getId() {
			return id;
		}

	}

	public final void setMissions(ArrayList<SpyMission> missions) {
		this.missions = missions;
	}

	public final void setShortestTravelTime(long shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

	public final void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	public final void setSpyMissionId(int spyMissionId) {
		this.spyMissionId = spyMissionId;
	}

	public final int getAllianceId() {
		return allianceId;
	}

	public final int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public final String getAllianceName() {
		return allianceName;
	}

	public final long getAlliancePoints() {
		return alliancePoints;
	}

	public final int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public final Castle[] getCastles() {
		return castles;
	}

	public final HoldingItem getHolding() {
		return holding;
	}

	public final int getSpyCount() {
		return spyCount;
	}

	public final ArrayList<SpyMission> getMissions() {
		return missions;
	}

	public final void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public final void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public final void setAlliancePoints(long alliancePoints) {
		this.alliancePoints = alliancePoints;
	}

	public final void setCastles(Castle[] castles) {
		this.castles = castles;
	}

	public final void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public final void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	public final void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	public final void setHolding(HoldingItem holding) {
		this.holding = holding;
	}

}
