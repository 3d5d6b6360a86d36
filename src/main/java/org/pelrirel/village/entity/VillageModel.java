/*
 * Groups what describes one village: a view number, a village type, a list of BuildingInfo
 * entries, a background name and a flag for whether animations are present. The constructor sets
 * every field once, and there are no setters.
 */
package org.pelrirel.village.entity;

import java.util.List;

public class VillageModel {

	private int view;
	private int villageType;
	private List<BuildingInfo> buildings;
	private String background;
	private boolean hasAnimations;

	public VillageModel(int view, int villageType, List<BuildingInfo> buildings, String background,
			boolean hasAnimations) {
		super();
		this.view = view;
		this.villageType = villageType;
		this.buildings = buildings;
		this.background = background;
		this.hasAnimations = hasAnimations;
	}

	public int getView() {
		return view;
	}

	public int getVillageType() {
		return villageType;
	}

	/**
	 * Returns the list passed to the constructor, not a copy, so callers share it and can change
	 * it.
	 */
	public List<BuildingInfo> getBuildings() {
		return buildings;
	}

	public String getBackground() {
		return background;
	}

	public boolean hasAnimations() {
		return hasAnimations;
	}

}
