/*
 * Holds the values of one holding as a plain serializable bean. Every field has a getter, and most
 * have a setter that stores the given value as is, with no checks. The class has no logic of its
 * own: callers fill it through the setters and read it back through the getters. Fields that are
 * never set keep the Java defaults of 0, false or null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One holding item of the server data.
 */
public class HoldingItem implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class's members. Adding,
	 * removing or retyping a member changes that value, and serialized copies made before the
	 * change then fail to load.
	 */
	private int id;
	/**
	 * name, distance and number are public, so code can write them directly and bypass setName,
	 * setDistance and setNumber.
	 */
	public String name;
	private ArrayList<SpyMission> missions;
	private String statusColor;
	private int holdingType;
	public int distance;
	private int population;
	private int level;
	private int status;
	private boolean pillaged;
	private boolean boxed;
	private boolean destroyed;
	private int lastReportId;

	public int getId() {
		return id;
	}

	/**
	 * getType and getHoldingType both return holdingType, so one setHoldingType call changes the
	 * result of both. For example, after setHoldingType(3) each returns 3.
	 */
	public int getType() {
		return holdingType;
	}

	public String getName() {
		return name;
	}

	public ArrayList<SpyMission> getMissions() {
		return missions;
	}

	public String getStatusColor() {
		return statusColor;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public int getDistance() {
		return distance;
	}

	public int getPopulation() {
		return population;
	}

	public int getLevel() {
		return level;
	}

	public int getStatus() {
		return status;
	}

	public boolean isPillaged() {
		return pillaged;
	}

	public boolean isBoxed() {
		return boxed;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public int getLastReportId() {
		return lastReportId;
	}

	public void setBoxed(boolean boxed) {
		this.boxed = boxed;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastReportId(int lastReportId) {
		this.lastReportId = lastReportId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The caller's list reference is stored, not a copy. Later changes to that list, or to the
	 * list getMissions returns, show through this holding. getMissions returns null until this is
	 * called.
	 */
	public void setMissions(ArrayList<SpyMission> missions) {
		this.missions = missions;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPillaged(boolean pillaged) {
		this.pillaged = pillaged;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public int number;

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	private String shortName;

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}

	private boolean fortressBroken;

	public void setFortressBroken(boolean fortressBroken) {
		this.fortressBroken = fortressBroken;
	}

	public boolean isFortressBroken() {
		return fortressBroken;
	}

	private int terrainType;

	public void setTerrainType(int terrainType) {
		this.terrainType = terrainType;
	}

	public int getTerrainType() {
		return terrainType;
	}

	private int nomadCampType;

	public void setNomadCampType(int nomadCampType) {
		this.nomadCampType = nomadCampType;
	}

	public int getNomadCampType() {
		return nomadCampType;
	}

	private int nomadCampId;

	public void setNomadCampId(int nomadCampId) {
		this.nomadCampId = nomadCampId;
	}

	public int getNomadCampId() {
		return nomadCampId;
	}
}
