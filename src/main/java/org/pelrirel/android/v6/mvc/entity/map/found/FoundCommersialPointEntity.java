/*
 * Holds the server answer for founding a commersial point: terrain id, type and description, two
 * modifier ids, distance, travel and foundation time, a special resource, the cost in wood, stone,
 * iron and gold, and terrain bonus rows. Its RequiredResources has the same four fields and
 * accessors as the colony one but does not implement ResourceAmounts, so code typed to that
 * interface cannot take it. Getters and setters only pass the public fields through.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found commersial point data.
 */
public class FoundCommersialPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One required resources of the server data.
	 */
	public static class RequiredResources implements Serializable {

		private static final long serialVersionUID = 1L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;

		public int getWood() {
			return wood;
		}

		public int getStone() {
			return stone;
		}

		public int getIron() {
			return iron;
		}

		public int getGold() {
			return gold;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public String description;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getId() {
			return id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	public int terrainId;

	/**
	 * modifierId and terrainModifierId are two separate int fields. setTerrainModifierId writes
	 * only the latter, so modifierId stays unchanged.
	 */
	public int modifierId;

	public FoundCommersialPointEntity.SpecialResource specialResource;

	public String terrainType;

	public int distance;

	public int travelTime;

	public int foundationTime;

	public FoundCommersialPointEntity.RequiredResources requiredResources;
	/**
	 * An array of this class's own TerrainBonusesItem, not the colony one. Rows from the two
	 * answers are therefore different types, even though both implement Labeled.
	 */
	public TerrainBonusesItem[] terrainBonuses;

	public int getDistance() {
		return distance;
	}

	public int getFoundationTime() {
		return foundationTime;
	}

	public FoundCommersialPointEntity.RequiredResources getRequiredResources() {
		return requiredResources;
	}

	public FoundCommersialPointEntity.SpecialResource getSpecialResource() {
		return specialResource;
	}

	public int getTerrainId() {
		return terrainId;
	}

	public String getTerrainType() {
		return terrainType;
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
		 * value becomes the label, text the detail and isContributing the active state. All three
		 * methods are final, so subclasses keep this mapping.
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

	public int terrainModifierId;
	public String terrainDescription;

	public int getTerrainModifierId() {
		return terrainModifierId;
	}

	public void setTerrainModifierId(int terrainModifierId) {
		this.terrainModifierId = terrainModifierId;
	}

	public String getTerrainDescription() {
		return terrainDescription;
	}

	public void setTerrainDescription(String terrainDescription) {
		this.terrainDescription = terrainDescription;
	}

	public TerrainBonusesItem[] getTerrainBonuses() {
		return terrainBonuses;
	}
}
