package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found modifiers data.
 */
public class FoundModifiersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String terrainId;
	public SpecialTerrainBonusesItem[] specialTerrainBonuses;

	/**
	 * One modifier the holding can be founded with: its id, value and text, and whether it counts.
	 */
	public static class SpecialTerrainBonusesItem implements Serializable, org.pelrirel.android.v6.mvc.entity.map.annex.IdentifiedModifier {

		private static final long serialVersionUID = 1L;

		public String text;
		public String value;
		public int id;
		public boolean isContributing;

		@Override
		public int getId() {
			return id;
		}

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
}
