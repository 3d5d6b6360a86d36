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
	public static class TerrainsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public int id;
		public boolean hasModifiers;
		public int modifierId;
		public BonusesItem[] bonuses;

		/**
		 * One bonus of the terrain: value, text and whether it counts.
		 */
		public static class BonusesItem implements Serializable {

			private static final long serialVersionUID = 1L;

			public String text;
			public String value;
			public boolean isContributing;
		}
	}
}
