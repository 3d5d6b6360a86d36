/*
 * Describes a totem: its name, two descriptions and a bonus description, a success-rate bonus, a
 * craft chance, how many the player holds, and two arrays of TotemPack offers. TotemPack, defined
 * in CraftingEntity, pairs a price with a count.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity.TotemPack;

import java.io.Serializable;

/**
 * One totem of the server data.
 */
public class Totem implements Serializable {

	private String name;
	private String description;
	private String bonusDescription;
	/**
	 * A double, while craftChance is an int; nothing here converts one into the other.
	 */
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

	public void setCount(int count) {
		this.count = count;
	}

	private int craftChance;

	public int getCraftChance() {
		return craftChance;
	}

	public void setCraftChance(int craftChance) {
		this.craftChance = craftChance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String description2;

	public String getDescription2() {
		return description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	/**
	 * Same TotemPack type as packs, through the import, but a separate array set on its own.
	 */
	private TotemPack[] purchasePacks;

	public TotemPack[] getPurchasePacks() {
		return purchasePacks;
	}

	public void setPurchasePacks(TotemPack[] purchasePacks) {
		this.purchasePacks = purchasePacks;
	}
}
