/*
 * Holds the server answer shown in the dialog for one of the player's own holdings: holding type
 * and number, distance, x and y position, terrain name, power, terrain bonus rows, and a special
 * resource with a separate presence flag. Every field has a plain setter and getter with no
 * checks. TerrainBonuses exposes a bonus row as Labeled, and SpecialResource carries a name, a
 * description and a name id.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the my holding dialog data.
 */
public class MyHoldingDialogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One terrain bonuses of the server data.
	 */
	public static class TerrainBonuses implements Serializable, org.pelrirel.android.v6.custom.adapter.Labeled {

		private static final long serialVersionUID = 1L;

		public String text;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public String value;

		public void setValue(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Private, unlike text and value, so it changes only through setContributing. Both
		 * isActive and isContributing read it.
		 */
		private boolean contributing;

		public void setContributing(boolean contributing) {
			this.contributing = contributing;
		}

		public boolean isContributing() {
			return contributing;
		}

		/**
		 * value is the label and text the detail; getValue and getText return the same strings
		 * under their own names.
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
			return contributing;
		}
	}

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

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

		/**
		 * A numeric id kept next to the name. setName and setSpecialResourceNameId are separate,
		 * so one can change without the other.
		 */
		private int specialResourceNameId;

		public void setSpecialResourceNameId(int specialResourceNameId) {
			this.specialResourceNameId = specialResourceNameId;
		}

		public int getSpecialResourceNameId() {
			return specialResourceNameId;
		}
	}

	public String holdingType;

	public void setHoldingType(String holdingType) {
		this.holdingType = holdingType;
	}

	public String getHoldingType() {
		return holdingType;
	}

	public int holdingNumber;

	public void setHoldingNumber(int holdingNumber) {
		this.holdingNumber = holdingNumber;
	}

	public int getHoldingNumber() {
		return holdingNumber;
	}

	public int distance;

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	public boolean hasSpecialResource;

	public void setHasSpecialResource(boolean hasSpecialResource) {
		this.hasSpecialResource = hasSpecialResource;
	}

	/**
	 * The getter has the same name as the field. It returns only the flag and never looks at
	 * specialResource, which may still be null.
	 */
	public boolean hasSpecialResource() {
		return hasSpecialResource;
	}

	public SpecialResource specialResource;

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public int x;

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public int y;

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}

	public TerrainBonuses[] terrainBonuses;

	public void setTerrainBonuses(TerrainBonuses[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public TerrainBonuses[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public String terrainName;
	public int power;

	public String getTerrainName() {
		return terrainName;
	}

	public void setTerrainName(String terrainName) {
		this.terrainName = terrainName;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}
}
