/*
 * Holds a level-up payload: diamond amounts, a pending skill count, a skill list with its
 * regeneration cost, and item arrays, reached through public fields or accessors. The nested
 * SkillsItem stores one skill's id, level, name and description. No method checks or derives
 * values, so arrays stay null and numbers zero until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LevelUpEntity extends BaseEntity {

    /**
     * Unique id
     */
    private static final long serialVersionUID = -3484372735388875568L;

    public int availableDiamonds;
    public int pendingSkillCount;
    /**
     * Null until set; getSkills returns this same array, so changes made through it affect this
     * entity.
     */
    public SkillsItem[] skills;
    public int generateSkillsDiamondCost;

    /**
     * Implements Serializable on its own, apart from the outer class; its accessors only store and
     * read fields.
     */
    public static class SkillsItem implements Serializable {

        /**
         * Unique id
         */
        private static final long serialVersionUID = 8849581861494823146L;

        public int id;
        public int level;
        public String name;
        public String description;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public void setDescription(String description) {
    		this.description = description;
    	}

    	public void setLevel(int level) {
    		this.level = level;
    	}

    	public String getDescription() {
    		return description;
    	}

    	public int getId() {
    		return id;
    	}

    	public int getLevel() {
    		return level;
    	}

    	public String getName() {
    		return name;
    	}
    }

    public SkillsItem[] getSkills() {
        return skills;
    }

	public void setPendingSkillCount(int pendingSkillCount) {
		this.pendingSkillCount = pendingSkillCount;
	}

	public void setGenerateSkillsDiamondCost(int generateSkillsDiamondCost) {
		this.generateSkillsDiamondCost = generateSkillsDiamondCost;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setSkills(SkillsItem[] skills) {
		this.skills = skills;
	}

	/**
	 * Typed as Serializable, so any serializable object can be stored here, and elements must be
	 * cast before use.
	 */
	private Serializable[] imperialItems;

	public Serializable[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(Serializable[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	private ImperialItem[] items;

	public void setItems(ImperialItem[] items) {
		this.items = items;
	}

	public ImperialItem[] getItems() {
		return items;
	}

	/**
	 * Private and separate from the public availableDiamonds; each has its own setter, and setting
	 * one leaves the other unchanged.
	 */
	private int diamonds;

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public int getPendingSkillCount() {
		return pendingSkillCount;
	}
}
