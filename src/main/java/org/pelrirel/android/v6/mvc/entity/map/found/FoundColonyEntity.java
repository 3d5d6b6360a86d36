/*
 * Holds the server answer for founding a colony on a map tile: distance and from-distance, travel
 * and foundation time, free and required free population, terrain type, terrain bonuses, a
 * modifier id, a special resource and the resources the foundation costs. Data lands in the public
 * fields; getters read back a subset, and the nested types have their own accessors.
 * RequiredResources carries wood, stone, iron and gold through the ResourceAmounts interface from
 * the annex package, and TerrainBonusesItem exposes a bonus row as Labeled.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found colony data.
 */
public class FoundColonyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public String description;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int specialResourceNameId;
	}

	/**
	 * Read apart from specialResource: the code does not derive one from the other, so a true flag
	 * does not by itself mean specialResource is non-null.
	 */
	public boolean hasSpecialResourceBonus;

	public FoundColonyEntity.SpecialResource specialResource;

	public String terrainType;

	public int distance;

	public int fromDistance;

	public int travelTime;

	public int foundationTime;

	public RequiredResources requiredResources;
	public TerrainBonusesItem[] terrainBonuses;

	public int freePopulation;

	public int requiredFreePopulation;

	/**
	 * A String here, while the commersial point answer holds modifierId as an int.
	 */
	public String modifierId;

	public int getDistance() {
		return distance;
	}

	public int getFoundationTime() {
		return foundationTime;
	}

	public int getFreePopulation() {
		return freePopulation;
	}

	public int getFromDistance() {
		return fromDistance;
	}

	public FoundColonyEntity.SpecialResource getSpecialResource() {
		return specialResource;
	}

	public int getTravelTime() {
		return travelTime;
	}

	/**
	 * One terrain bonus row: its value, its text and whether it counts for this holding.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {

		private static final long serialVersionUID = 1L;

		public String text;
		public String value;
		public boolean isContributing;

		/**
		 * Maps value to label, text to detail and isContributing to the active state, like the
		 * other terrain bonus rows in this package.
		 */
		@Override
		public final String getLabel() {
			return value;
		}

		@Override
		public final String getDetail() {
			return text;
		}

		@Override
		public final boolean isActive() {
			return isContributing;
		}
	}

	/**
	 * The resources that founding the holding costs.
	 */
	public static class RequiredResources implements Serializable, org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts {

		private static final long serialVersionUID = 1L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;

		/**
		 * These overrides of ResourceAmounts let code written against that interface read and set
		 * the four costs without knowing this class.
		 */
		@Override
		public int getWood() {
			return wood;
		}

		@Override
		public void setWood(int wood) {
			this.wood = wood;
		}

		@Override
		public int getStone() {
			return stone;
		}

		@Override
		public void setStone(int stone) {
			this.stone = stone;
		}

		@Override
		public int getIron() {
			return iron;
		}

		@Override
		public void setIron(int iron) {
			this.iron = iron;
		}

		@Override
		public int getGold() {
			return gold;
		}

		@Override
		public void setGold(int gold) {
			this.gold = gold;
		}
	}
}
