/*
 * Holds one member's army units and queued trainings under a user name. ArmyItem implements IUnits
 * so units can be handled through that interface, but its selection is fixed: isSelected always
 * returns false and setSelected ignores its argument.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;

public class AllianceMemberAmiesEntity extends BaseEntity {

	private static final long serialVersionUID = -1131175530809061370L;
	
	public static class ArmyItem implements Serializable, IUnits {

		private static final long serialVersionUID = -5934355669618370530L;

		/**
		 * pillageStrength, upkeep and speed are doubles, while hitPoints, attack and
		 * carryingCapacity are ints.
		 */
		public double pillageStrength;
		public int hitPoints;
		public String name;
		public double upkeep;
		public double speed;
		public int carryingCapacity;
		public String description;
		public int count;
		public int attack;
		public String type;

		@Override
		public String getType() {
			return type;
		}

		@Override
		public boolean isSelected() {
			return false;
		}

		@Override
		public void setSelected(boolean isSelected) {

		}

		@Override
		public int getCount() {
			return count;
		}
	}

	/**
	 * TrainingsItem.type is an int while ArmyItem.type is a String, so the two cannot be compared
	 * directly.
	 */
	public static class TrainingsItem implements Serializable {

		private static final long serialVersionUID = 4904890515217989634L;

		public int count;
		public String name;
		public int timeLeft;
		public int type;
		public String province;
		public boolean isPending;
	}

	public String userName;
	public TrainingsItem[] trainings;
	/**
	 * army has no getter, unlike trainings and userName.
	 */
	public ArmyItem[] army;

	public TrainingsItem[] getTrainings() {
		return trainings;
	}

	public String getUserName() {
		return userName;
	}
}
