/*
 * Serializable view-side copy of a general's skill from SimulatorEntity: its id, text, percentage
 * flag, bonus tables by level and by talent, and the keys currently chosen in each. Identity rests
 * on id alone, so two models for the same skill compare equal whatever is selected.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;
import java.util.TreeMap;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class SkillsModel implements Serializable {

	private static final long serialVersionUID = 4222474522074860907L;
	public String id;
	private String name;
	private String description;
	public boolean isPercentage;
	public TreeMap<String, Integer> levels;
	public TreeMap<String, Integer> talentInfo;
	public String selectedLevel;
	public String selectedTalentInfo;

	public SkillsModel() {

	}

	public SkillsModel(String id) {
		this.id = id;
	}

	public SkillsModel(SimulatorEntity.GeneralSkill generalSkill, String selectedLevel,
			String selectedTalentInfo) {
		this.id = generalSkill.id;
		this.name = generalSkill.name;
		this.description = generalSkill.description;
		this.isPercentage = generalSkill.inPercentage;
		{
			// Each table is a fresh TreeMap filled from the entity, so a null source gives an
			// empty map, and keys sort as strings, e.g. "10" before "2".
			this.levels = new TreeMap<String, Integer>();
			if (generalSkill.levels != null) {
				this.levels.putAll(generalSkill.levels);
			}
		}
		{
			this.talentInfo = new TreeMap<String, Integer>();
			if (generalSkill.talentInfo != null) {
				this.talentInfo.putAll(generalSkill.talentInfo);
			}
		}
		this.selectedLevel = selectedLevel;
		this.selectedTalentInfo = selectedTalentInfo;
	}

	@Override
	public boolean equals(Object skill) {
		// Callers must compare only with SkillsModel instances, and id must be non-null.
		return id.equals(((SkillsModel) skill).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	/**
	 * The skill's type, which is its id.
	 */
	public String getType() {
		return id;
	}

	public boolean isPercentage() {
		return isPercentage;
	}

	/**
	 * The key of the chosen level in getLevelBonuses, or null when unset.
	 */
	public String getLevel() {
		return selectedLevel;
	}

	public void setSkillLevel(String selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	/**
	 * The key of the chosen talent in getTalentBonuses, or null when unset.
	 */
	public String getTalent() {
		return selectedTalentInfo;
	}

	public void setSkill(String selectedTalentInfo) {
		this.selectedTalentInfo = selectedTalentInfo;
	}

	/**
	 * Bonus by level key.
	 */
	public TreeMap<String, Integer> getLevelBonuses() {
		// Returns the live map, not a copy, so changes by the caller alter this model.
		return levels;
	}

	/**
	 * Bonus by talent key.
	 */
	public TreeMap<String, Integer> getTalentBonuses() {
		return talentInfo;
	}
}
