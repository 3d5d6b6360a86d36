/*
 * Carries the server data for destroying a commersial point: distance, points, an id and info
 * text, the terrain type, description and bonuses, and a special resource with a flag for its
 * terrain bonus. It follows the layout of DestroyColonyEntity but has no governor bonuses, travel
 * time or population return. Its nested SpecialResource and TerrainBonusesItem are its own types,
 * distinct from the colony's even where their members match. Most fields are public, each with a
 * plain setter and getter.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity.TerrainBonusesItem;

/**
 * Server answer with the destroy commersial point data.
 */
public class DestroyCommersialPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int distance;
	public int points;
	public int destroyId;
	/**
	 * Read through isHasSpecialTerrainBonus, a different name from the colony's
	 * hasSpecialResourceBonus, so code handling both entities cannot use one getter name for this
	 * flag.
	 */
	public boolean hasSpecialTerrainBonus;
	public SpecialResource specialResource;
	public String terrainType;
	/**
	 * Stored as Labeled, so the array may hold this class's TerrainBonusesItem or any other
	 * Labeled, and getTerrainBonuses returns this same array without copying it.
	 */
	public Labeled[] terrainBonuses;
	private String destroyInfo;

	public void setHasSpecialTerrainBonus(boolean hasSpecialTerrainBonus) {
		this.hasSpecialTerrainBonus = hasSpecialTerrainBonus;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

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
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This SpecialResource has the same fields and accessors as the colony's, but it declares
		 * no nested marker classes and is a separate type.
		 */
		public int specialResourceNameId;
		private String name;
		private String description;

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

		public void setSpecialResourceNameId(int specialResourceNameId) {
			this.specialResourceNameId = specialResourceNameId;
		}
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
		 * The value becomes the label and the text becomes the detail, so text "Hills" with value
		 * "5" reads as label "5" and detail "Hills". Because the method is final, subclasses keep
		 * this mapping.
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
		 * setIsContributing and setContributing both write the single isContributing field, so the
		 * later call wins for isActive and isContributing alike.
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

		/**
		 * prim, nu, terrainType and destroyInfo each declare only serialVersionUID and carry no
		 * data, and they are types apart from the fields that share their names.
		 */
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

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public Labeled[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public boolean isHasSpecialTerrainBonus() {
		return hasSpecialTerrainBonus;
	}

	/**
	 * Public like most fields here, and null until setTerrainDescription is called.
	 */
	public String terrainDescription;

	public String getTerrainDescription() {
		return terrainDescription;
	}

	public void setTerrainDescription(String terrainDescription) {
		this.terrainDescription = terrainDescription;
	}
}
