/*
 * Common read view of skills and talents: id, name, description, level and bonus.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex.common;

public interface SkillInfo {
	String getBonus();
	String getName();
	String getDescription();
	int getId();
	int getLevel();
}
