/*
 * Holds a building's display state together with colX, colY, colScaleX and colScaleY. update()
 * refreshes everything but those four from a BuildingInfo; otherwise the class offers only
 * getters.
 */
package org.pelrirel.village.entity;

public class BuildingModel {

	private int buildingTypeId;
	private float x;
	private float y;
	private float badgeX;
	private float badgeY;
	private int level;
	private String img;
	private int stage;
	private long researchTimeLeft;
	private long buildTimeLeft;
	/**
	 * No setter or update path writes these four, so they keep their zero default unless something
	 * outside these methods sets them.
	 */
	private float colX;
	private float colY;
	private float colScaleX;
	private float colScaleY;
	private boolean isNotClickable;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getBadgeX() {
		return badgeX;
	}

	public float getBadgeY() {
		return badgeY;
	}

	public int getBuildingTypeId() {
		return buildingTypeId;
	}

	public String getImg() {
		return img;
	}

	public int getLevel() {
		return level;
	}

	public int getStage() {
		return stage;
	}

	public long getResearchTimeLeft() {
		return researchTimeLeft;
	}

	public long getBuildTimeLeft() {
		return buildTimeLeft;
	}

	public float getColX() {
		return colX;
	}

	public float getColY() {
		return colY;
	}

	public float getColScaleX() {
		return colScaleX;
	}

	public float getColScaleY() {
		return colScaleY;
	}

	public boolean isNotClickable() {
		return isNotClickable;
	}

	/**
	 * Overwrites every field except the col values, which stay unchanged; info's id becomes
	 * buildingTypeId and img is copied as a reference. A null info throws NullPointerException at
	 * the first getter call, before any field changes.
	 */
	public void update(BuildingInfo info) {
		buildingTypeId = info.getId();
		x = info.getX();
		y = info.getY();
		badgeX = info.getBadgeX();
		badgeY = info.getBadgeY();
		img = info.getImg();
		level = info.getLevel();
		stage = info.getStage();
		researchTimeLeft = info.getResearchTimeLeft();
		buildTimeLeft = info.getBuildTimeLeft();
		isNotClickable = info.isNotClickable();
	}
}
