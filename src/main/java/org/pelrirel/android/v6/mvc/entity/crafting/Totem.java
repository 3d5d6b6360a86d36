package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

/**
 * One totem of the server data.
 */
public class Totem implements Serializable {

	private String name;
	private String description;
	private String bonusDescription;
	private double successRateBonus;
	private int count;
	private CraftingEntity.TotemPack[] packs;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getBonusDescription() {
		return bonusDescription;
	}

	public double getSuccessRateBonus() {
		return successRateBonus;
	}

	public int getCount() {
		return count;
	}

	public CraftingEntity.TotemPack[] getPacks() {
		return packs;
	}
}
