/*
 * Holds the army that can be disbanded as ArmyItem rows. Each row is adapted to IUnits with its
 * type, count and a selected flag that the screen can toggle. The wood and iron prices are per
 * unit, and nothing here multiplies them by count or sums selected rows.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.disband;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;

public class DisbandArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 4353615642098800796L;

	/**
	 * Null until the public field is written, since there is no setter.
	 */
	public ArmyItem[] army;

	public static class ArmyItem implements Serializable, IUnits {

		private static final long serialVersionUID = -8760086488731546463L;

		/** name of the unit */
		public String name;

		/** number of units */
		public int count;

		/** unit wood price */
		public double woodPrice;

		/** unit iron price */
		public double ironPrice;

		/** whether the unit is selected */
		public boolean isSelected;

		public String type;

		@Override
		public String getType() {
			return type;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isSelected() {
			return isSelected;
		}

		@Override
		public void setSelected(boolean isSelected) {
			// Writes the same field the public isSelected exposes, so a direct write and this
			// setter are interchangeable.
			this.isSelected = isSelected;

		}
	}
}
