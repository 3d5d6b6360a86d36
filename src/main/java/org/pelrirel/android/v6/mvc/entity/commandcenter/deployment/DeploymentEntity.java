/*
 * Holds what the army deployment screen shows: rights and the message for missing rights,
 * fortress, moat, curtain wall and tower values, per-unit field and garrison counts, unit totals
 * and limits, formations, imperial items, item placeholders and equipped items. UnitsItem adapts
 * each unit to DeploymentUnit and reports its field count as the level and its garrison count as
 * the size. PlaceholderIoItem and EquippedIoItem are plain holders for an item slot and an
 * equipped item; AttackEntity reuses PlaceholderIoItem for its own placeholders. Getters return
 * the stored fields with no checks, and no totals are computed.
 */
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
	 * A String, unlike the int levels around it, so callers show or parse it as given.
	 */
	public String fortressHitPoints;
	public UnitsItem[] units;
	/**
	 * The three counts are stored as set. Nothing here checks that garrisonUnitCount and
	 * fieldUnitCount add up to totalUnitCount, or that totalUnitCount stays within totalUnitLimit.
	 */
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
	 * A list of Integer objects rather than an int array, so it can hold null elements. It has no
	 * getter or setter here.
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

		/**
		 * getTitle returns the name field.
		 */
		@Override
		public String getTitle() {
			return name;
		}

		/**
		 * DeploymentUnit's level is the field count and its size the garrison count, so a unit
		 * with fieldCount 40 and garrisonCount 15 reports getLevel 40 and getSize 15.
		 */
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

		public void setAttack(int attack) {
			this.attack = attack;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setFieldCount(int fieldCount) {
			this.fieldCount = fieldCount;
		}

		public void setGarrisonCount(int garrisonCount) {
			this.garrisonCount = garrisonCount;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * Formation with id and name.
	 */
	public static class FormationsItem implements Serializable {

		private static final long serialVersionUID = 6330949049346807324L;
		public String name;
		/**
		 * name and id have setters but no getters here, so they are read through the public
		 * fields.
		 */
		public int id;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setNoRightsErrorMessage(String noRightsErrorMessage) {
		this.noRightsErrorMessage = noRightsErrorMessage;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public void setFortressHitPoints(String fortressHitPoints) {
		this.fortressHitPoints = fortressHitPoints;
	}

	public void setTowerCount(int towerCount) {
		this.towerCount = towerCount;
	}

	public void setMoatLevel(int moatLevel) {
		this.moatLevel = moatLevel;
	}

	public void setCurtainWallLevel(int curtainWallLevel) {
		this.curtainWallLevel = curtainWallLevel;
	}

	public void setGarrisonUnitCount(int garrisonUnitCount) {
		this.garrisonUnitCount = garrisonUnitCount;
	}

	/**
	 * getGarrisonLimit and setGarrisonLimit read and write only this private field.
	 */
	private int garrisonLimit;

	public int getGarrisonLimit() {
		return garrisonLimit;
	}

	public void setGarrisonLimit(int garrisonLimit) {
		this.garrisonLimit = garrisonLimit;
	}

	public void setFieldUnitCount(int fieldUnitCount) {
		this.fieldUnitCount = fieldUnitCount;
	}

	public void setTotalUnitCount(int totalUnitCount) {
		this.totalUnitCount = totalUnitCount;
	}

	public void setTotalUnitLimit(int totalUnitLimit) {
		this.totalUnitLimit = totalUnitLimit;
	}

	public void setFormationId(int formationId) {
		this.formationId = formationId;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setFormations(FormationsItem[] formations) {
		this.formations = formations;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}

	/**
	 * A separate array from imperialItems: getIoItems and getImperialItems return different fields
	 * even though both hold ImperialItem.
	 */
	private ImperialItem[] ioItems;

	public ImperialItem[] getIoItems() {
		return ioItems;
	}

	public void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * An item slot the deployment asks for: the item type and its image (placeholdersIoItems).
	 */
	public static class PlaceholderIoItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		/**
		 * The image value is stored and returned unchanged; nothing here loads or resolves it.
		 */
		private String image;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	/**
	 * An item already equipped on the army: its type and item id.
	 */
	public static class EquippedIoItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		/**
		 * Links a slot type to an item id and a quantity. Nothing checks that the type matches a
		 * PlaceholderIoItem type, or that the quantity is positive.
		 */
		private int itemId;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		private int itemQuantity;

		public int getItemQuantity() {
			return itemQuantity;
		}

		public void setItemQuantity(int itemQuantity) {
			this.itemQuantity = itemQuantity;
		}
	}

	/**
	 * getPlaceholderItems and getEquippedItems read these two fields, although their setters are
	 * named setPlaceholdersIoItems and setEquippedIoItems. Either array is null until set.
	 */
	private PlaceholderIoItem[] placeholdersIoItems;
	private EquippedIoItem[] equippedIoItems;

	public PlaceholderIoItem[] getPlaceholderItems() {
		return placeholdersIoItems;
	}

	public void setPlaceholdersIoItems(PlaceholderIoItem[] placeholdersIoItems) {
		this.placeholdersIoItems = placeholdersIoItems;
	}

	public EquippedIoItem[] getEquippedItems() {
		return equippedIoItems;
	}

	public void setEquippedIoItems(EquippedIoItem[] equippedIoItems) {
		this.equippedIoItems = equippedIoItems;
	}

	public int getFormationId() {
		return formationId;
	}

	public FormationsItem[] getFormations() {
		return formations;
	}

	public UnitsItem[] getUnits() {
		return units;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public String getNoRightsErrorMessage() {
		return noRightsErrorMessage;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getGarrisonUnitCount() {
		return garrisonUnitCount;
	}

	public int getFieldUnitCount() {
		return fieldUnitCount;
	}

	public int getTotalUnitCount() {
		return totalUnitCount;
	}

	public int getTotalUnitLimit() {
		return totalUnitLimit;
	}

	public int getMoatLevel() {
		return moatLevel;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}

	public String getFortressHitPoints() {
		return fortressHitPoints;
	}

	public int getCurtainWallLevel() {
		return curtainWallLevel;
	}

	public int getTowerCount() {
		return towerCount;
	}

	/**
	 * Copied from the last fast-buy answer: whether the open use-items dialog closes.
	 */
	private boolean dismissDialog;

	public void setDismissDialog(boolean dismissDialog) {
		this.dismissDialog = dismissDialog;
	}

	/**
	 * Returns the last value given to setDismissDialog, false by default.
	 */
	public boolean shouldDismissDialog() {
		return dismissDialog;
	}
}
