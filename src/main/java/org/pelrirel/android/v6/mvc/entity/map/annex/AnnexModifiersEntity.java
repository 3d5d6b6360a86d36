/*
 * Holds the modifiers listed for one terrain id, with each item exposed as an IdentifiedModifier.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexModifiersEntity extends BaseEntity {

	private static final long serialVersionUID = 4812548800166594686L;
	public int terrainId;
	public ModifiersItem[] modifiers;
	
	/**
	 * getLabel maps to value, getDetail to text and getId to id. isActive returns true for every
	 * item, so no modifier from this list ever reads as inactive.
	 */
	public static class ModifiersItem implements Serializable, IdentifiedModifier {
		
		private static final long serialVersionUID = -1877827059367994308L;
		public String text;
		public String value;
		public int id;

		@Override
		public final String getDetail() {
			return text;
		}

		@Override
		public final String getLabel() {
			return value;
		}
		
		@Override
		public final int getId() {
			return id;
		}
		
		/**
		 * @return Always {@code true}.
		 */
		@Override
		public final boolean isActive() {
			return true;
		}
		
	}

	public ModifiersItem[] getModifiers() {
		return modifiers;
	}
}
