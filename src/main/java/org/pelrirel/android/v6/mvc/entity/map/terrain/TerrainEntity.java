/*
 * Holds the server answer about one map terrain tile: distance, terrain type and description, a
 * special resource, terrain bonus rows, the found actions offered on it, and whether a bookmark
 * may be added. Setters and getters pass the values through unchanged. SpecialResource adds an
 * icon int to its name, description and ids. FoundActionsItem describes one action with its type
 * and disabled state. TerrainBonusesItem exposes a bonus row as Labeled and also has setters for
 * its three values.
 */
package org.pelrirel.android.v6.mvc.entity.map.terrain;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the terrain data.
 */
public class TerrainEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int distance;
	/**
	 * Null until set, and getSpecialResource returns it as is, so callers must handle null.
	 */
	public TerrainEntity.SpecialResource specialResource;
	public String terrainType;
	public TerrainBonusesItem[] terrainBonuses;
	/** The terrain's description text. */
	public String description;
	/**
	 * Each entry describes one found action. getFoundActions returns this same array reference.
	 */
	public TerrainEntity.FoundActionsItem[] foundActions;
	/**
	 * Its getter is isCanAddBookmark, following the is-prefix rule for a boolean named
	 * canAddBookmark.
	 */
	public boolean canAddBookmark;

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public String description;
		public int specialResourceNameId;
		public int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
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

		public String getDescription() {
			return description;
		}

		public String getName() {
			return name;
		}

		/** Icon resource of the special resource. */
		public int icon;

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}
	}

	/**
	 * One found actions item of the server data.
	 */
	public static class FoundActionsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String action;
		public String disabledReason;
		/**
		 * There are two disabled states. isDisabled is public and read by getIsDisabled. disabled
		 * is private, written by setDisabled and read by isDisabled(). Each getter reads only its
		 * own field.
		 */
		public boolean isDisabled;
		private int type;
		/**
		 * disabledMessage and disabledReason are likewise separate strings, each with its own
		 * setter and getter.
		 */
		private String disabledMessage;
		private boolean disabled;

		public int getType() {
			return type;
		}

		public boolean isDisabled() {
			return disabled;
		}

		public String getDisabledMessage() {
			return disabledMessage;
		}

		public String getAction() {
			return action;
		}

		public boolean getIsDisabled() {
			return isDisabled;
		}

		public String getDisabledReason() {
			return disabledReason;
		}

		public void setDisabledMessage(String disabledMessage) {
			this.disabledMessage = disabledMessage;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setDisabled(boolean disabled) {
			this.disabled = disabled;
		}

		public void setDisabledReason(String disabledReason) {
			this.disabledReason = disabledReason;
		}
	}

	/**
	 * One terrain bonuses item of the server data.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {

		private static final long serialVersionUID = 1L;

		public String text;
		public String value;
		public boolean isContributing;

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

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Writes isContributing, which isActive returns, so calling it with true marks the row as
		 * active.
		 */
		public void setContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}
	}

	/**
	 * One labeled of the server data.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public void setTerrainBonuses(TerrainBonusesItem[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public void setFoundActions(TerrainEntity.FoundActionsItem[] foundActions) {
		this.foundActions = foundActions;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	public TerrainEntity.FoundActionsItem[] getFoundActions() {
		return foundActions;
	}

	public TerrainEntity.SpecialResource getSpecialResource() {
		return specialResource;
	}

	public void setSpecialResource(TerrainEntity.SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public int getDistance() {
		return distance;
	}

	public boolean isCanAddBookmark() {
		return canAddBookmark;
	}

	public TerrainBonusesItem[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
