/*
 * Holds the data for annexing a province: terrain type and bonuses, current resources, required
 * resources, population figures and an optional special resource with its flag. Resources stores
 * long amounts, while requiredResources is typed as the ResourceAmounts interface, and its
 * RequiredResources implementation stores int amounts. No check ties maxPopulationToSend or
 * requiredFreePopulation to freePopulation.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexProvinceEntity extends BaseEntity {

	public String terrainType;
	public TerrainBonusesItem[] terrainBonuses;
	public Resources resources;
	/**
	 * Typed as the interface, so any ResourceAmounts implementation fits here. RequiredResources
	 * below is one such implementation, with private int fields reached only through its final
	 * getters and setters.
	 */
	public ResourceAmounts requiredResources;
	public int freePopulation;
	public int maxPopulationToSend;
	public int requiredFreePopulation;
	public boolean hasSpecialResourceBonus;
	public SpecialResource specialResource;
	
	/**
	 * Maps value to getLabel, text to getDetail and isContributing to isActive, with final
	 * methods.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {
		
		public String value;
		public String text;
		public boolean isContributing;

		@Override
		public final String getDetail() {
			return text;
		}

		@Override
		public final String getLabel() {
			return value;
		}

		@Override
		public final boolean isActive() {
			return isContributing;
		}
		
	}

	public static class Resources implements Serializable {
		public long wood;
		public long stone;
		public long iron;
		public long gold;

		public long getGold() {
			return gold;
		}

		public long getIron() {
			return iron;
		}

		public long getStone() {
			return stone;
		}

		public long getWood() {
			return wood;
		}
	}

	public static class RequiredResources implements Serializable, ResourceAmounts {
		private int wood;
		private int stone;
		private int iron;
		private int gold;
		@Override
		public final int getWood() {
			return wood;
		}
		@Override
		public final void setWood(int wood) {
			this.wood = wood;
		}
		@Override
		public final int getStone() {
			return stone;
		}
		@Override
		public final void setStone(int stone) {
			this.stone = stone;
		}
		@Override
		public final int getIron() {
			return iron;
		}
		@Override
		public final void setIron(int iron) {
			this.iron = iron;
		}
		@Override
		public final int getGold() {
			return gold;
		}
		@Override
		public final void setGold(int gold) {
			this.gold = gold;
		}
	}

	public static class SpecialResource implements Serializable {
		public int nameId;
		public String name;
		public String description;
		public String id;

		/**
		 * Private, so it is written only through setSpecialResourceNameId; it is separate from the
		 * public nameId, and setting one leaves the other unchanged.
		 */
		private int specialResourceNameId;

		public int getSpecialResourceNameId() {
			return specialResourceNameId;
		}

		public void setSpecialResourceNameId(int specialResourceNameId) {
			this.specialResourceNameId = specialResourceNameId;
		}
	}

	public int getFreePopulation() {
		return freePopulation;
	}

	public Resources getResources() {
		return resources;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public int getRequiredFreePopulation() {
		return requiredFreePopulation;
	}

	public int getMaxPopulationToSend() {
		return maxPopulationToSend;
	}

	public boolean getHasSpecialResourceBonus() {
		return hasSpecialResourceBonus;
	}
}
