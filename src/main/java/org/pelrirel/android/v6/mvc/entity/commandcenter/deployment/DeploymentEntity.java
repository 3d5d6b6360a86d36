package org.pelrirel.android.v6.mvc.entity.commandcenter.deployment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnit;

public class DeploymentEntity extends BaseEntity {

	private static final long serialVersionUID = -2389115878642925477L;

	public boolean hasRights;
	public int garriosonLimit;
	public int availableDiamonds;
	public String noRightsErrorMessage;
	public int moatLevel;
	public int fortressLevel;
	/**
	 * Held as text, unlike the numeric levels and counts around it.
	 */
	public String fortressHitPoints;
	public UnitsItem[] units;
	public int garrisonUnitCount;
	public int fieldUnitCount;
	public int totalUnitCount;
	public int totalUnitLimit;
	public int holdingType;
	public int formationId;
	public FormationsItem[] formations;
	public ImperialItem[] imperialItems;
	public int curtainWallLevel;
	public int towerCount;
	/**
	 * Holds boxed Integer elements, so unboxing a null element throws NullPointerException.
	 */
	public ArrayList<Integer> equipedItemsType;

	/**
	 * 
	 * all the properties of a unit with its field and garrison counts
	 * 
	 */
	public static class UnitsItem implements Serializable, DeploymentUnit {

		private static final long serialVersionUID = 1277105454782919244L;
		public String description;
		public String name;
		public int attack;
		public int hitPoints;
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;
		public double upkeep;
		public String type;
		public int fieldCount;
		public int garrisonCount;

		@Override
		public String getType() {
			return type;
		}

		@Override
		public String getTitle() {
			return name;
		}

		@Override
		public int getLevel() {
			return fieldCount;
		}

		@Override
		public int getSize() {
			return garrisonCount;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public int getAttack() {
			return attack;
		}

		@Override
		public int getHitPoints() {
			return hitPoints;
		}

		@Override
		public double getSpeed() {
			return speed;
		}

		@Override
		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		@Override
		public double getPillageStrength() {
			return pillageStrength;
		}

		@Override
		public double getUpkeep() {
			return upkeep;
		}
	}

	/**
	 * Formation with id and name.
	 */
	public static class FormationsItem implements Serializable {

		private static final long serialVersionUID = 6330949049346807324L;
		public String name;
		public int id;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}
}
