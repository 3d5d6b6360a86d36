/*
 * Models a server answer that lists the army units on the field for donation, as an array of
 * ArmyOnFieldItem entries. Each entry holds a unit type, name and count, plus a prepared count and
 * a selection flag that callers can change. Each entry also implements IUnits, so it can be used
 * wherever that type is expected.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.donate;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;

/**
 * Server answer with the donate army data.
 */
public class DonateArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and returned as is by getArmyOnField, so it stays null until set and callers share
	 * the same array.
	 */
	public ArmyOnFieldItem[] armyOnField;

	/**
	 * One army on field item of the server data.
	 */
	public static class ArmyOnFieldItem implements Serializable, IUnits {

		private static final long serialVersionUID = 1L;

		public int campaignCount;
		public String name;
		public boolean selected;
		public int count;
		public String type;
		/**
		 * preparedCount is independent of count, and no code here limits it to the available
		 * count.
		 */
		private int preparedCount;
		private int pillage;
		private int cargo;

		public int getCount() {
			return count;
		}

		public int getPreparedCount() {
			return preparedCount;
		}

		public boolean isSelected() {
			return selected;
		}

		public String getType() {
			return type;
		}

		public int getPillage() {
			return pillage;
		}

		public int getCargo() {
			return cargo;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setPreparedCount(int preparedCount) {
			this.preparedCount = preparedCount;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	public void setArmyOnField(ArmyOnFieldItem[] armyOnField) {
		this.armyOnField = armyOnField;
	}

	public ArmyOnFieldItem[] getArmyOnField() {
		return armyOnField;
	}
}
