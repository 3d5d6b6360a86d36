package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One holding item of the server data.
 */
public class HoldingItem implements Serializable {

	private int id;
	private int type;
	private String name;
	private ArrayList<SpyMission> missions;
	private String statusColor;
	private int holdingType;
	private int distance;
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

	public int getType() {
		return type;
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
}
