package org.pelrirel.android.v6.mvc.entity.rallenex.common;

import app.model.contracts.LeveledItem;

/**
 * Shared by skills and talents. An implementation without levels returns 0 from getLevel.
 */
public interface SkillInfo extends LeveledItem {
	String getBonus();
	String getName();
	String getDescription();
	int getId();
	int getLevel();

	/**
	 * The label shown for the item: its bonus.
	 */
	default String getLabel() {
		return getBonus();
	}
}
