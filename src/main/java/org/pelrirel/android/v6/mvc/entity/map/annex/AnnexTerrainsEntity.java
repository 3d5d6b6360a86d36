/*
 * Holds the terrains offered for annexation; each TerrainsItem exposes its name, id, modifier
 * flag, modifier id and bonuses through the TerrainInfo interface.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexTerrainsEntity extends BaseEntity {

	private static final long serialVersionUID = -1051520215367192938L;
	public TerrainsItem[] terrains;
	
	public static class TerrainsItem implements Serializable, TerrainInfo {
		
		private static final long serialVersionUID = 3348232429472605204L;
		public String name;
		public BonusesItem[] bonuses;
		public int modifierId;
		public int id;
		public boolean hasModifiers;

		/**
		 * Returns the BonusesItem array typed as Labeled[]. Through Java array covariance its
		 * runtime type stays BonusesItem[], so storing any other Labeled into the returned array
		 * throws ArrayStoreException.
		 */
		@Override
		public final Labeled[] getBonuses() {
			return bonuses;
		}
		
		@Override
		public final String getName() {
			return name;
		}
		
		@Override
		public final int getId() {
			return id;
		}
		
		@Override
		public final boolean getHasModifiers() {
			return hasModifiers;
		}
		
		@Override
		public final int getModifierId() {
			return modifierId;
		}
		
		/**
		 * Uses the same Labeled mapping as the other bonus types: value is the label, text is the
		 * detail and isContributing is the active state.
		 */
		public static class BonusesItem implements Serializable, Labeled {
			
			private static final long serialVersionUID = 1650762740862599490L;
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

	public TerrainsItem[] getTerrains() {
		return terrains;
	}
}
