/*
 * Holds the server answer for founding a military point: terrain id, type and description,
 * distance, travel and foundation time, a village id, the cost in wood, stone, iron and gold, and
 * terrain bonus rows. Data arrives in the public fields or setters and leaves unchanged through
 * the getters. Unlike the colony and commersial point answers, it has no special resource.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found military point data.
 */
public class FoundMilitaryPointEntity extends BaseEntity {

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

	public int terrainId;

	public String terrainType;

	public int distance;

	public int travelTime;

	public int foundationTime;

	/**
	 * Null until the answer fills it, so callers of getRequiredResources get null back when the
	 * cost is missing.
	 */
	public FoundMilitaryPointEntity.RequiredResources requiredResources;
	public TerrainBonusesItem[] terrainBonuses;

	public int getDistance() {
		return distance;
	}

	public int getFoundationTime() {
		return foundationTime;
	}

	public FoundMilitaryPointEntity.RequiredResources getRequiredResources() {
		return requiredResources;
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
		 * Same mapping as the other bonus rows: value as label, text as detail and isContributing
		 * as the active state.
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
	 * A plain int with no range check; getVillageId returns 0 before anything sets it.
	 */
	public int villageId;
	public String terrainDescription;

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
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
