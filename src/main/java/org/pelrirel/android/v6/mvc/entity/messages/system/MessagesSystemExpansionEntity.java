/*
 * Holds a message about a new expansion: the holding id and type, the expansion's name and terrain
 * type, and three arrays of rows. All three row types implement IExpansionItem, so one list can
 * show terrain modifiers, governor skill bonuses and special bonuses alike. Each row type fills
 * the interface from different fields.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemExpansionEntity extends BaseEntity {
	private static final long serialVersionUID = 9006869069091273536L;
	public int holdingId;
	public int holdingType;
	public String expansionName;
	public String terrainType;
	public TerrainModifiersItem[] terrainModifiers;
	public GovernorSkillBonusesItem[] governorSkillBonuses;
	public SpecialBonus[] specialBonus;

	/**
	 * Of the three row types, only this one reports its own isPositive flag; the other two always
	 * answer false.
	 */
	public static class TerrainModifiersItem implements IExpansionItem {
		private static final long serialVersionUID = 202897629903266108L;
		public String text;
		public String value;
		public boolean isPositive;

		@Override
		public final String getText() {
			return text;
		}

		@Override
		public final String getValue() {
			return value;
		}

		@Override
		public final boolean isPositive() {
			return isPositive;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setPositive(boolean isPositive) {
			this.isPositive = isPositive;
		}
	}

	/**
	 * There is no sign field here; isPositive is fixed to false whatever value holds.
	 */
	public static class GovernorSkillBonusesItem implements IExpansionItem {
		private static final long serialVersionUID = -1146449909335602661L;
		public String text;
		public String value;

		@Override
		public final String getText() {
			return text;
		}

		@Override
		public final String getValue() {
			return value;
		}

		@Override
		public final boolean isPositive() {
			return false;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * title is stored but not exposed through IExpansionItem. getText returns text, getValue
	 * returns null and isPositive returns false, so code calling getValue on a mixed list must
	 * handle null for these rows.
	 */
	public static class SpecialBonus implements IExpansionItem {
		private static final long serialVersionUID = 7500913247049288653L;
		public String title;
		public String text;

		@Override
		public final String getText() {
			return text;
		}

		@Override
		public final String getValue() {
			// Always null, since a special bonus has no value field.
			return null;
		}

		@Override
		public final boolean isPositive() {
			return false;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public void setExpansionName(String expansionName) {
		this.expansionName = expansionName;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	/**
	 * Takes an array even though the field name is singular, and stores that array reference as
	 * is.
	 */
	public void setSpecialBonus(SpecialBonus[] specialBonus) {
		this.specialBonus = specialBonus;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public void setTerrainModifiers(TerrainModifiersItem[] terrainModifiers) {
		this.terrainModifiers = terrainModifiers;
	}

	public void setGovernorSkillBonuses(GovernorSkillBonusesItem[] governorSkillBonuses) {
		this.governorSkillBonuses = governorSkillBonuses;
	}
}
