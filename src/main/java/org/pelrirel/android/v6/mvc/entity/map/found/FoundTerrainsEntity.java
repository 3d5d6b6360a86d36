package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found terrains data.
 */
public class FoundTerrainsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public TerrainsItem[] terrains;

	/**
	 * One terrain the holding can be founded on, with its bonuses.
	 */
	public static class TerrainsItem implements Serializable, org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo {

		private static final long serialVersionUID = 1L;

		public String name;
		public int id;
		public boolean hasModifiers;
		public int modifierId;
		public BonusesItem[] bonuses;

		@Override
		public BonusesItem[] getBonuses() {
			return bonuses;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public boolean getHasModifiers() {
			return hasModifiers;
		}

		@Override
		public int getModifierId() {
			return modifierId;
		}

		/**
		 * One bonus of the terrain: value, text and whether it counts.
		 */
		public static class BonusesItem implements Serializable, org.pelrirel.android.v6.custom.adapter.Labeled {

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
		}
	}
}
