/*
 * Holds one server answer about a military point to destroy: distance, points, an id, terrain type
 * and description, an info string and a list of terrain bonuses. Values arrive through the public
 * fields or the setters and are read back through the getters, with no checks or conversion on the
 * way. Terrain bonuses are kept as Labeled rows. TerrainBonusesItem is one such row: it maps its
 * value, text and contributing flag onto the label, detail and active state that Labeled exposes.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity.TerrainBonusesItem;

/**
 * Server answer with the destroy military point data.
 */
public class DestroyMilitaryPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int distance;
	public int points;
	public int destroyId;
	public String terrainType;
	/**
	 * Typed as the Labeled interface rather than TerrainBonusesItem, so any row that supplies a
	 * label, detail and active flag can be stored here. The array stays null until it is set.
	 */
	public Labeled[] terrainBonuses;
	private String destroyInfo;

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public void setTerrainBonuses(Labeled[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setDestroyId(int destroyId) {
		this.destroyId = destroyId;
	}

	public void setDestroyInfo(String destroyInfo) {
		this.destroyInfo = destroyInfo;
	}

	/**
	 * One terrain bonuses item of the server data.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {

		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private boolean isContributing;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * The bonus value, not the text, is the label. For a row with value "+10%" and text
		 * "Defense", getLabel gives "+10%" and getDetail gives "Defense".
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

		/**
		 * Writes the same flag as setContributing, so either setter name changes what isActive and
		 * isContributing return.
		 */
		public void setIsContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}

		public void setContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}

		public boolean isContributing() {
			return isContributing;
		}
	}

	/**
	 * One prim of the server data.
	 */
	public static class prim implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One nu of the server data.
	 */
	public static class nu implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One terrain type of the server data.
	 */
	public static class terrainType implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One destroy info of the server data.
	 */
	public static class destroyInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public int getDestroyId() {
		return destroyId;
	}

	public String getDestroyInfo() {
		return destroyInfo;
	}

	public int getDistance() {
		return distance;
	}

	public int getPoints() {
		return points;
	}

	public Labeled[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public String terrainDescription;

	public String getTerrainDescription() {
		return terrainDescription;
	}

	public void setTerrainDescription(String terrainDescription) {
		this.terrainDescription = terrainDescription;
	}
}
