/*
 * Holds an array of chests and a diamond balance, with the nested Chest and Resource records both
 * Serializable. Each Chest bundles display data, an open flag, a price, counts and a Resource of
 * reward amounts. All values are stored by setters exactly as given, with arrays and the Resource
 * kept by reference and nothing validated.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InventoryChestTabEntity extends BaseEntity {

	private static final long serialVersionUID = -8490798046778135049L;

	/**
	 * Stored as a long while each chest price is an int, so comparing the two widens the price.
	 */
	private long availableDiamonds;
	/**
	 * Null until setChests runs. getChests hands back the same array, so edits made through it
	 * change this entity.
	 */
	private Chest[] chests;
	
	public final long getAvailableDiamonds() {
		return availableDiamonds;
	}

	public final Chest[] getChests() {
		return chests;
	}

	public final void setAvailableDiamonds(long availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	} 
	
	public final void setChests(Chest[] chests) {
		this.chests = chests;
	}

	/**
	 * Static nested and Serializable on its own, so a chest can be serialized without the
	 * enclosing entity. Its Resource must stay Serializable for that to work.
	 */
	public static class Chest implements Serializable{

		/**
		 * Versions the Chest's serialized form separately from Resource; changing it breaks
		 * reading copies written under the old value.
		 */
		private static final long serialVersionUID = 1814706930828190125L;
		
		private int bonusHours;
		private boolean canOpen;
		private int categoryId;
		private int count;
		private String description;
		private int iconType;
		private int id;
		private boolean maxHappiness;
		private int maxMultiplier;
		private int nomadCampLevel;
		private int population;
		private int price;
		/**
		 * Held by reference, so one Resource set on two chests is shared, and a change to it shows
		 * in both.
		 */
		private Resource resources;
		/**
		 * Stored as given, with no end time derived from it, unlike ImperialItem, so the value
		 * does not count down by itself.
		 */
		private long timeLeft;
		
		public final void setPopulation(int population) {
			this.population = population;
		}
		
		public final void setPrice(int price) {
			this.price = price;
		}
		
		public final void setResources(Resource resources) {
			this.resources = resources;
		}
		public final int getBonusHours() {
			return bonusHours;
		}
		
		public final void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public final boolean isCanOpen() {
			return canOpen;
		}

		public final int getCategoryId() {
			return categoryId;
		}

		public final String getDescription() {
			return description;
		}

		public final int getIconType() {
			return iconType;
		}

		public final boolean isMaxHappiness() {
			return maxHappiness;
		}

		public final int getMaxMultiplier() {
			return maxMultiplier;
		}

		public final int getCount() {
			return count;
		}

		public final int getId() {
			return id;
		}

		public final int getPrice() {
			return price;
		}

		public final int getNomadCampLevel() {
			return nomadCampLevel;
		}

		public final int getPopulation() {
			return population;
		}

		public final Resource getResources() {
			return resources;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final void setBonusHours(int bonusHours) {
			this.bonusHours = bonusHours;
		}

		public final void setCanOpen(boolean canOpen) {
			this.canOpen = canOpen;
		}

		public final void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public final void setCount(int count) {
			this.count = count;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setIconType(int iconType) {
			this.iconType = iconType;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setMaxHappiness(boolean maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public final void setMaxMultiplier(int maxMultiplier) {
			this.maxMultiplier = maxMultiplier;
		}

		public final void setNomadCampLevel(int nomadCampLevel) {
			this.nomadCampLevel = nomadCampLevel;
		}

		/**
		 * Reads the same field as isCanOpen, so both names always agree.
		 */
		public boolean getCanOpen() {
			return canOpen;
		}

		/**
		 * Reads the same field as isMaxHappiness.
		 */
		public boolean getMaxHappiness() {
			return maxHappiness;
		}
	}


	/**
	 * Reward amounts held as eight int counts, all zero until set.
	 */
	public static class Resource implements Serializable{

		/**
		 * Versions this record's serialized form separately from Chest; changing it breaks reading
		 * copies written under the old value.
		 */
		private static final long serialVersionUID = -2706894198205902745L;
		
		private int archers;
		private int carts;
		private int gold;
		private int iron;
		private int premiumDays;
		private int spies;
		private int stone;
		private int wood;
		
		public final int getGold() {
			return gold;
		}
		
		public final int getArchers() {
			return archers;
		}

		public final int getCarts() {
			return carts;
		}

		public final int getIron() {
			return iron;
		}

		public final int getPremiumDays() {
			return premiumDays;
		}

		public final int getSpies() {
			return spies;
		}

		public final int getStone() {
			return stone;
		}

		public final int getWood() {
			return wood;
		}


		public final void setArchers(int archers) {
			this.archers = archers;
		}

		public final void setCarts(int carts) {
			this.carts = carts;
		}

		public final void setGold(int gold) {
			this.gold = gold;
		}

		public final void setIron(int iron) {
			this.iron = iron;
		}

		public final void setPremiumDays(int premiumDays) {
			this.premiumDays = premiumDays;
		}

		public final void setSpies(int spies) {
			this.spies = spies;
		}

		public final void setStone(int stone) {
			this.stone = stone;
		}

		public final void setWood(int wood) {
			this.wood = wood;
		}	
	}
}
