/*
 * Holds a message listing armies by location. Each LocationsItem has a name and an array of
 * ArmyItem rows that carry only name, type, count and descriptionArray. Rows implement IUnits by
 * reporting their type and count.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;

public class MessagesSystemAutomobilizedArmyEntity extends BaseEntity {
	private static final long serialVersionUID = 3388196152522862086L;
	public LocationsItem[] locations;

	public static class LocationsItem implements Serializable {
		private static final long serialVersionUID = -3632894831458015257L;
		public String name;
		/**
		 * army is null until set; setArmy stores whatever array it is given, including an empty
		 * one, without copying it.
		 */
		public ArmyItem[] army;

		/**
		 * Unlike the other army rows, this one does not implement ZennoVoInfo and has no combat
		 * stats. descriptionArray is a plain field that no method here reads.
		 */
		public static class ArmyItem implements Serializable, IUnits {
			private static final long serialVersionUID = 4041807217420072117L;
			/**
			 * name has a setter but no getter here, so IUnits readers see only type and count.
			 */
			public String name;
			public String type;
			public int count;
			public String descriptionArray;

			@Override
			public final boolean isSelected() {
				// Fixed false, so these rows never show as selected.
				return false;
			}

			/**
			 * No-op; paired with isSelected returning false.
			 */
			@Override
			public final void setSelected(boolean selected) {
			}

			@Override
			public final String getType() {
				return type;
			}

			@Override
			public final int getCount() {
				return count;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setDescriptionArray(String descriptionArray) {
				this.descriptionArray = descriptionArray;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}

		public void setArmy(ArmyItem[] army) {
			this.army = army;
		}
	}

	/**
	 * Stores the caller's array reference as is.
	 */
	public void setLocations(LocationsItem[] locations) {
		this.locations = locations;
	}
}
