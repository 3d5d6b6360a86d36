/*
 * Holds the data for a building screen: the player's diamonds and resource totals, the buildable
 * items with their costs and requirements, the construction queue, and a set of status flags and
 * messages. Almost every method only stores or returns one field. The exceptions are
 * ItemsItem.hasNeutralButton and ItemsItem.clone, and QueueItem.getRefundDescription, which
 * returns a constant. ItemsItem reaches ItemInfoDialog through ItemInfo, and QueueItem is read
 * through QueueEntry. No call order is required: an unset object or array reads as null, a number
 * as 0 and a flag as false.
 */
package org.pelrirel.android.v6.mvc.entity.build;


import build.ItemInfoDialog;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class BuildScreenEntity extends BaseEntity {
	private static final long serialVersionUID = 971090258610964151L;
	/**
	 * Plain int with a getter and setter only; it reads 0 until setSubTab is called.
	 */
	private int subTab;
	private String academyTiersInfo;
	private int availableDiamonds;
	/**
	 * Null until setAvailableResources runs, so readers must check before asking for a resource
	 * amount.
	 */
	private AvailableResources availableResources;
	private boolean canCutShort;
	private String cutShortFrom;
	private DiamondDiscount diamondDiscount;
	private boolean hasRights;
	/**
	 * Separate from ioItems below, although both are ImperialItem arrays; setting one never
	 * touches the other.
	 */
	private ImperialItem imperialItems[];
	/**
	 * These three flags each have two setters, for example setIsProvinceLocked and
	 * setProvinceLocked, and both write this same field, so the last call wins.
	 */
	private boolean isProvinceLocked;
	private boolean isQueueFull;
	private boolean isUnderAttack;
	/**
	 * Kept by reference: the array passed to setItems is the one getItems returns.
	 */
	private ItemsItem items[];
	private String noRightsMessage;
	private QueueItem queue[];

	public int getSubTab() {
		return subTab;
	}

	public void setAcademyTiersInfo(final String academyTiersInfo) {
		this.academyTiersInfo = academyTiersInfo;
	}

	public void setAvailableDiamonds(final int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setAvailableResources(
			final AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public void setCanCutShort(final boolean canCutShort) {
		this.canCutShort = canCutShort;
	}

	public void setCutShortFrom(final String cutShortFrom) {
		this.cutShortFrom = cutShortFrom;
	}

	public void setDiamondDiscount(final DiamondDiscount diamondDiscount) {
		this.diamondDiscount = diamondDiscount;
	}

	public void setHasRights(final boolean hasRights) {
		this.hasRights = hasRights;
	}

	/**
	 * Like setItems and setQueue, this keeps the caller's array itself rather than a copy, so
	 * later writes into that array show through the getter.
	 */
	public void setImperialItems(final ImperialItem imperialItems[]) {
		this.imperialItems = imperialItems;
	}

	public void setIsProvinceLocked(final boolean isProvinceLocked) {
		this.isProvinceLocked = isProvinceLocked;
	}

	public void setIsUnderAttack(final boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public void setItems(final ItemsItem items[]) {
		this.items = items;
	}

	public void setNoRightsMessage(final String noRightsMessage) {
		this.noRightsMessage = noRightsMessage;
	}

	public void setQueue(final QueueItem queue[]) {
		this.queue = queue;
	}

	public void setIsQueueFull(final boolean isQueueFull) {
		this.isQueueFull = isQueueFull;
	}

	public String getAcademyTiersInfo() {
		return academyTiersInfo;
	}

	public void setSubTab(int subTab) {
		this.subTab = subTab;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public boolean getCanCutShort() {
		return canCutShort;
	}

	public String getCutShortFrom() {
		return cutShortFrom;
	}

	public DiamondDiscount getDiamondDiscount() {
		return diamondDiscount;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public boolean getIsProvinceLocked() {
		return isProvinceLocked;
	}

	public boolean getIsQueueFull() {
		return isQueueFull;
	}

	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public ItemsItem[] getItems() {
		return items;
	}

	public String getNoRightsMessage() {
		return noRightsMessage;
	}

	public QueueItem[] getQueue() {
		return queue;
	}

	/**
	 * Four resource totals held as long values, each 0 until set; nothing here compares them with
	 * ItemsItem costs or missing amounts.
	 */
	public static class AvailableResources implements Serializable {
		private static final long serialVersionUID = 405567227814310390L;
		private long gold;
		private long iron;
		private long stone;
		private long wood;

		public long getWood() {
			return wood;
		}

		public long getIron() {
			return iron;
		}

		public long getGold() {
			return gold;
		}

		public long getStone() {
			return stone;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}
	}

	/**
	 * Shared with TownHallAllConstructionsEntity. No serialVersionUID is declared, so Java derives
	 * one from the class structure, and changing its fields or methods changes that id.
	 */
	public static class DiamondDiscount implements Serializable {
		/**
		 * Kept as a string and not parsed; the separate percent field further down is an
		 * independent value, not a copy of this one.
		 */
		private String diamondDiscountPercent;
		/**
		 * Stored as given; nothing in this class counts it down.
		 */
		private long timeLeft;
		private String title;

		public String getDiamondDiscountPercent() {
			return diamondDiscountPercent;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public String getTitle() {
			return title;
		}

		public void setDiamondDiscountPercent(String diamondDiscountPercent) {
			this.diamondDiscountPercent = diamondDiscountPercent;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Declared among the methods, but it is an ordinary instance field like the others.
		 */
		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		private String percent;

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}
	}

	/**
	 * One buildable item: its level, its costs in four resources and diamonds, the missing
	 * amounts, its requirements and its status flags. ItemInfoDialog reads it through ItemInfo,
	 * and clone gives a shallow copy.
	 */
	public static class ItemsItem implements ItemInfoDialog.ItemInfo, Serializable, Cloneable {
		private static final long serialVersionUID = -2360183523479324371L;
		private int allianceLevel;
		private String availableAfter;
		private String buildTime;
		/**
		 * The text buildTime and the number buildTimeSeconds are set separately, and nothing keeps
		 * the two in step.
		 */
		private int buildTimeSeconds;
		private String description;
		private long diamonds;
		private long gold;
		private boolean hasCapacity;
		private boolean hasMissingRequirements;
		private long iron;
		private boolean isAvailable;
		private boolean isFotressBroken;
		/**
		 * When true, hasNeutralButton returns false whatever typeId is.
		 */
		private boolean isMaxLevel;
		private boolean isTransportAvailable;
		private int level;
		private int maxToBuild;
		/**
		 * The four missing amounts are stored exactly as set; none is computed from the costs or
		 * from AvailableResources.
		 */
		private long missingGold;
		private long missingIron;
		private long missingStone;
		private long missingWood;
		private String name;
		/**
		 * Null until setRequirements runs; getRequirements returns this array, or null, through
		 * ItemInfo.
		 */
		private RequirementsItem requirements[];
		private long stone;
		/**
		 * getItemId and getType both return this value, and hasNeutralButton tests it: typeId 27
		 * with isMaxLevel false gives true, while typeId 83 gives false at any level.
		 */
		private int typeId;
		private boolean upgradable;
		private long wood;
		private boolean isAlignedIndestructibleColony;

		/**
		 * One requirement of an item: its id, level and name, read through IRequirements.
		 */
		public static class RequirementsItem implements IRequirements {
			private static final long serialVersionUID = -6797010833262051245L;
			private int id;
			private int level;
			private String name;

			public void setId(int id) {
				this.id = id;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setName(String name) {
				this.name = name;
			}

			@Override
			public int getId() {
				return id;
			}

			@Override
			public int getLevel() {
				return level;
			}

			@Override
			public String getName() {
				return name;
			}
		}

		public boolean getIsAlignedIndestructibleColony() {
			return isAlignedIndestructibleColony;
		}

		/**
		 * setIsAlignedIndestructibleColony and setAlignedIndestructibleColony write the same
		 * field.
		 */
		public void setIsAlignedIndestructibleColony(
				boolean isAlignedIndestructibleColony) {
			this.isAlignedIndestructibleColony = isAlignedIndestructibleColony;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public void setAllianceLevel(int allianceLevel) {
			this.allianceLevel = allianceLevel;
		}

		public void setAvailableAfter(String availableAfter) {
			this.availableAfter = availableAfter;
		}

		public void setBuildTime(String buildTime) {
			this.buildTime = buildTime;
		}

		public void setBuildTimeSeconds(int buildTimeSeconds) {
			this.buildTimeSeconds = buildTimeSeconds;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public long getWood() {
			return wood;
		}

		public void setDiamonds(long diamonds) {
			this.diamonds = diamonds;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}

		public void setHasCapacity(boolean hasCapacity) {
			this.hasCapacity = hasCapacity;
		}

		public void setHasMissingRequirements(boolean hasMissingRequirements) {
			this.hasMissingRequirements = hasMissingRequirements;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		/**
		 * Same field as setAvailable below; the last of the two calls wins.
		 */
		public void setIsAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		/**
		 * Writes isFotressBroken, which getIsFotressBroken reads; the fortressBroken field, with
		 * its own accessors, is a separate flag.
		 */
		public void setIsFotressBroken(boolean isFotressBroken) {
			this.isFotressBroken = isFotressBroken;
		}

		public long getIron() {
			return iron;
		}

		/**
		 * Same field as setMaxLevel; changing it switches hasNeutralButton for every typeId.
		 */
		public void setIsMaxLevel(boolean isMaxLevel) {
			this.isMaxLevel = isMaxLevel;
		}

		/**
		 * Object.clone copies the fields shallowly. The requirements array and its elements are
		 * shared with the original, so changing an element through the copy also changes the
		 * original. The catch branch cannot run while this class implements Cloneable.
		 */
		@Override
		public ItemsItem clone() {
			try {
				return (ItemsItem) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Same field as setTransportAvailable.
		 */
		public void setIsTransportAvailable(boolean isTransportAvailable) {
			this.isTransportAvailable = isTransportAvailable;
		}

		public String getAvailableAfter() {
			return availableAfter;
		}

		public String getBuildTime() {
			return buildTime;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getBuildTimeSeconds() {
			return buildTimeSeconds;
		}

		public long getDiamonds() {
			return diamonds;
		}

		public long getGold() {
			return gold;
		}

		public void setMaxToBuild(int maxToBuild) {
			this.maxToBuild = maxToBuild;
		}

		public boolean getIsFotressBroken() {
			return isFotressBroken;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public String getName() {
			return name;
		}

		public boolean getIsMaxLevel() {
			return isMaxLevel;
		}

		public void setMissingGold(long missingGold) {
			this.missingGold = missingGold;
		}

		public void setMissingIron(long missingIron) {
			this.missingIron = missingIron;
		}

		public boolean getIsTransportAvailable() {
			return isTransportAvailable;
		}

		public void setMissingStone(long missingStone) {
			this.missingStone = missingStone;
		}

		public int getMaxToBuild() {
			return maxToBuild;
		}

		public long getMissingGold() {
			return missingGold;
		}

		public long getMissingIron() {
			return missingIron;
		}

		public void setMissingWood(long missingWood) {
			this.missingWood = missingWood;
		}

		public long getMissingStone() {
			return missingStone;
		}

		public long getMissingWood() {
			return missingWood;
		}

		@Override
		public RequirementsItem[] getRequirements() {
			return requirements;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Both the dialog item id and getType come from typeId, so one setTypeId call sets both.
		 */
		@Override
		public int getItemId() {
			return typeId;
		}

		/**
		 * The building type id, as the app.build screens ask for it.
		 */
		public int getType() {
			return typeId;
		}

		public void setRequirements(RequirementsItem requirements[]) {
			this.requirements = requirements;
		}

		/**
		 * The same value that hasCapacity() returns further down.
		 */
		@Override
		public boolean hasPriceAndEffects() {
			return hasCapacity;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		// Max-level items and a few building types get no neutral button
		@Override
		public boolean hasNeutralButton() {
			// Types 28 and 83 equal the TOWERS and
			// ALLIANCE_TOWERS ids in BuildingType. These literals do not follow the enum, so a
			// changed id there must also be changed here by hand.
			return !(isMaxLevel || typeId == 94
					|| typeId == 91
					|| typeId == 28 || typeId == 83);
		}

		/**
		 * ItemInfo's bonus level is the allianceLevel set on this item.
		 */
		@Override
		public int getBonusLevel() {
			return allianceLevel;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public long getStone() {
			return stone;
		}

		/**
		 * getUpgradable and isUpgradable return the same field.
		 */
		public boolean getUpgradable() {
			return upgradable;
		}

		public void setUpgradable(boolean upgradable) {
			this.upgradable = upgradable;
		}

		public boolean getHasMissingRequirements() {
			return hasMissingRequirements;
		}

		public void setAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		public void setTransportAvailable(boolean isTransportAvailable) {
			this.isTransportAvailable = isTransportAvailable;
		}

		/**
		 * Independent of isFotressBroken: setFortressBroken and isFortressBroken touch only this
		 * field.
		 */
		private boolean fortressBroken;

		public boolean isFortressBroken() {
			return fortressBroken;
		}

		public void setFortressBroken(boolean fortressBroken) {
			this.fortressBroken = fortressBroken;
		}

		public void setMaxLevel(boolean isMaxLevel) {
			this.isMaxLevel = isMaxLevel;
		}

		/**
		 * Independent of hasMissingRequirements; each has its own setter and getter.
		 */
		private boolean hasMissing;

		public boolean isHasMissing() {
			return hasMissing;
		}

		public void setHasMissing(boolean hasMissing) {
			this.hasMissing = hasMissing;
		}

		public void setAlignedIndestructibleColony(boolean isAlignedIndestructibleColony) {
			this.isAlignedIndestructibleColony = isAlignedIndestructibleColony;
		}

		public boolean isUpgradable() {
			return upgradable;
		}

		public boolean hasCapacity() {
			return hasCapacity;
		}
	}

	/**
	 * One entry of the build queue, exposed to shared queue code through QueueEntry. Refund
	 * amounts are int here, while ItemsItem costs are long.
	 */
	public static class QueueItem implements Serializable, QueueEntry {
		private static final long serialVersionUID = 8686702435781758845L;
		/**
		 * Null until set; getAvailableOptions returns it typed as QueueEntry.QueueOptions.
		 */
		private AvailableOptions availableOptions;
		private String description;
		/**
		 * diamondCost and diamondCostOrg are set separately, and neither is derived from the
		 * other.
		 */
		private int diamondCost;
		private int diamondCostOrg;
		private int id;
		private boolean inConstruction;
		private int level;
		private String name;
		private String refundDescription;
		private int refundGold;
		private int refundIron;
		private int refundStone;
		private int refundWood;
		/**
		 * Stored as given and not decremented here.
		 */
		private int timeLeft;
		private int typeId;

		/**
		 * Three permission flags, each false until its setter is called.
		 */
		public static class AvailableOptions implements Serializable,
				QueueEntry.QueueOptions {
			private static final long serialVersionUID = 233966524199855993L;
			private boolean canCancel;
			private boolean canFastEnd;
			private boolean canSwitch;

			@Override
			public boolean getCanFastEnd() {
				return canFastEnd;
			}

			@Override
			public boolean getCanSwitch() {
				return canSwitch;
			}

			@Override
			public boolean getCanCancel() {
				return canCancel;
			}

			public void setCanCancel(boolean canCancel) {
				this.canCancel = canCancel;
			}

			public void setCanFastEnd(boolean canFastEnd) {
				this.canFastEnd = canFastEnd;
			}

			public void setCanSwitch(boolean canSwitch) {
				this.canSwitch = canSwitch;
			}
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public QueueEntry.QueueOptions getAvailableOptions() {
			return availableOptions;
		}

		@Override
		public int getRefundGold() {
			return refundGold;
		}

		@Override
		public int getDiamondCostOrg() {
			return diamondCostOrg;
		}

		@Override
		public int getDiamondCost() {
			return diamondCost;
		}

		@Override
		public String getRefundDescription() {
			return null;
		}

		@Override
		public int getRefundWood() {
			return refundWood;
		}

		@Override
		public int getRefundStone() {
			return refundStone;
		}

		@Override
		public int getRefundIron() {
			return refundIron;
		}

		public void setAvailableOptions(AvailableOptions availableOptions) {
			this.availableOptions = availableOptions;
		}

		@Override
		public boolean getInConstruction() {
			return inConstruction;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDiamondCost(int diamondCost) {
			this.diamondCost = diamondCost;
		}

		public void setDiamondCostOrg(int diamondCostOrg) {
			this.diamondCostOrg = diamondCostOrg;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setInConstruction(boolean inConstruction) {
			this.inConstruction = inConstruction;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRefundDescription(String refundDescription) {
			this.refundDescription = refundDescription;
		}

		public void setRefundGold(int refundGold) {
			this.refundGold = refundGold;
		}

		public void setRefundIron(int refundIron) {
			this.refundIron = refundIron;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setRefundStone(int refundStone) {
			this.refundStone = refundStone;
		}

		public void setRefundWood(int refundWood) {
			this.refundWood = refundWood;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		@Override
		public int getTypeId() {
			return typeId;
		}
	}

	/**
	 * Maps names to the numeric building ids used as typeId. Compare typeId with getId() and not
	 * with ordinal(): TOWERS has ordinal 2 but id 28.
	 */
	public static enum BuildingType {
		TRADE_ROUTE(15), FORTRESS(27), TOWERS(28), MOAT(
				29), CURTAIN_WALL(30), ALLIANCE_FORTRESS(82), ALLIANCE_TOWERS(
				83), ALLIANCE_MOAT(84), ALLIANCE_CURTAIN_WALL(85), GREAT_TOWERS(
				35);

		private int id;

		private BuildingType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

	}

	/**
	 * These three setters duplicate setIsUnderAttack, setIsProvinceLocked and setIsQueueFull,
	 * writing the same fields.
	 */
	public void setUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public void setProvinceLocked(boolean isProvinceLocked) {
		this.isProvinceLocked = isProvinceLocked;
	}

	public void setQueueFull(boolean isQueueFull) {
		this.isQueueFull = isQueueFull;
	}

	/**
	 * A second ImperialItem array, stored and returned independently of imperialItems.
	 */
	private ImperialItem[] ioItems;

	public ImperialItem[] getIoItems() {
		return ioItems;
	}

	public void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}
}
