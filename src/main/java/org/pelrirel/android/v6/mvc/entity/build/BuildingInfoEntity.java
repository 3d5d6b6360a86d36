/*
 * Gives an info-only description of a building to ItemInfoDialog through ItemInfo. It has no
 * requirements, no price or effects, and a bonus level of 0, and it uses typeId as the item id.
 * The neutral button shows only when showLevels is true.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import build.ItemInfoDialog;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BuildingInfoEntity extends BaseEntity implements ItemInfoDialog.ItemInfo {
	private String description;
	private boolean isScience;
	private int level;
	private int maxLevel;
	private String name;
	private boolean showLevels;
	private int typeId;

	public boolean getIsScience() {
		return isScience;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setIsScience(boolean isScience) {
		this.isScience = isScience;
	}

	public void setShowLevels(boolean showLevels) {
		this.showLevels = showLevels;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Returns null rather than an empty array, so ItemInfo readers must handle null.
	 */
	@Override
	public BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements() {
		return null;
	}

	@Override
	public int getItemId() {
		return typeId;
	}

	@Override
	public boolean hasPriceAndEffects() {
		return false;
	}

	@Override
	public boolean hasNeutralButton() {
		return showLevels;
	}

	@Override
	public int getBonusLevel() {
		return 0;
	}

	/**
	 * Writes the same field as setIsScience.
	 */
	public void setScience(boolean isScience) {
		this.isScience = isScience;
	}
}
