/*
 * Carries one building's state as a mutable value object: id, position, badge position, level,
 * image name, stage, remaining research and build times, and a not-clickable flag. It can be
 * created empty and filled through setters, or filled at once by the full constructor.
 * BuildingModel.update copies every one of these fields into a BuildingModel, where the id becomes
 * buildingTypeId.
 */
package org.pelrirel.village.entity;

public class BuildingInfo {

	private int id;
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
	 * Negated flag: the default false means the building is not marked as non-clickable.
	 */
	private boolean isNotClickable;

	public BuildingInfo() {
	}

	/**
	 * Arguments are assigned in the same order as the fields; x, y, badgeX and badgeY are all
	 * floats, so swapped arguments still compile.
	 */
	public BuildingInfo(int id, float x, float y, float badgeX, float badgeY, int level, String img, int stage, long researchTimeLeft, long buildTimeLeft, boolean isNotClickable) {
		super();
		this.id = id;
		this.x = x;
		this.y = y;
		this.badgeX = badgeX;
		this.badgeY = badgeY;
		this.level = level;
		this.img = img;
		this.stage = stage;
		this.researchTimeLeft = researchTimeLeft;
		this.buildTimeLeft = buildTimeLeft;
		this.isNotClickable = isNotClickable;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setBadgeX(float badgeX) {
		this.badgeX = badgeX;
	}

	public void setBadgeY(float badgeY) {
		this.badgeY = badgeY;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setResearchTimeLeft(long researchTimeLeft) {
		this.researchTimeLeft = researchTimeLeft;
	}

	public void setBuildTimeLeft(long buildTimeLeft) {
		this.buildTimeLeft = buildTimeLeft;
	}

	public int getId() {
		return id;
	}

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

	public int getLevel() {
		return level;
	}

	public String getImg() {
		return img;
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

	public boolean isNotClickable() {
		return isNotClickable;
	}

	/**
	 * The setter drops the "is" prefix but writes the same field that isNotClickable() reads.
	 */
	public void setNotClickable(boolean isNotClickable) {
		this.isNotClickable = isNotClickable;
	}
}
