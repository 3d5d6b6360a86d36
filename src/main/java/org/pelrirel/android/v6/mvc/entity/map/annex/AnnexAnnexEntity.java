/*
 * Holds the terrain types and terrain bonuses offered when annexing, plus hasNPC and hasModifiers
 * flags; all fields are public and have no accessors.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexAnnexEntity extends BaseEntity {

	private static final long serialVersionUID = -4989320236902831874L;
	public TerrainTypesItem[] terrainTypes;
	public TerrainBonusesItem[] terrainBonuses;
	public boolean hasNPC;
	public boolean hasModifiers;

	public static class TerrainTypesItem implements Serializable {
		
		private static final long serialVersionUID = -4818961094407082138L;
		public String id;
		public String terrainName;
		
	}

	/**
	 * Adapts a bonus to Labeled: getLabel returns value, getDetail returns text and isActive
	 * returns isContributing. The methods are final, so no subclass can change that mapping.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {

		private static final long serialVersionUID = -7380264972931908281L;
		public String value;
		public String text;
		public boolean isContributing;

		@Override
		public final String getDetail() {
			return text;
		}

		@Override
		public final String getLabel() {
			return value;
		}

		@Override
		public final boolean isActive() {
			return isContributing;
		}

	}

}
