/*
 * Holds the imperial road answer: whether a road exists, the attack and province lock flags, the
 * cut-short offer and its start text, the available diamonds, the four available resource totals,
 * the build queue and the buildable items. QueueItem rows carry a level, refund amounts, a diamond
 * cost, a time-left count and the switch, cancel and fast-end options. ItemsItem rows carry
 * resource amounts, a build time string, trade figures and availability flags. All members are
 * plain storage: no method sums amounts, compares them with the available resources, or counts
 * time down.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the imperial road data.
 */
public class ImperialRoadEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * These top-level fields are public and have setters but no getters, so readers use the fields
	 * directly. name, further down, is the one private top-level field and has a getter.
	 */
	public boolean isUnderAttack;
	public boolean canCutShort;
	public String cutShortFrom;
	public boolean isProvinceLocked;
	public int availableDiamonds;
	public ImperialRoadEntity.QueueItem[] queue;
	public ImperialRoadEntity.ItemsItem[] items;
	public ImperialRoadEntity.AvailableResources availableResources;
	public boolean hasRoad;

	/**
	 * One available resources of the server data.
	 */
	public static class AvailableResources implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The resource totals are long here, while ItemsItem and QueueItem amounts are int, so
		 * comparing them widens the int side.
		 */
		public long gold;
		public long wood;
		public long stone;
		public long iron;

		public void setWood(long wood) {
			this.wood = wood;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	/**
	 * One items item of the server data.
	 */
	public static class ItemsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int BankHostFragment;
		public int typeId;
		public boolean upgradable;
		public boolean isMaxLevel;
		public boolean isAvailable;
		/**
		 * gold, wood, stone and iron here are int amounts for one item, independent of the long
		 * totals in AvailableResources. setGold, setWood, setStone and setIron write these public
		 * fields.
		 */
		public int gold;
		public int wood;
		public int stone;
		public int iron;
		/**
		 * buildTime is a String, not a number, so any arithmetic on durations needs parsing first.
		 */
		public String buildTime;
		public int tradePotential;
		public int level;
		public int tradeGoldIncome;
		public String name;
		public String description;
		public int tradeLevel;
		/**
		 * hasCapacity is a public field and is also read through the hasCapacity() method. Java
		 * keeps fields and methods in separate namespaces, so the two do not clash.
		 */
		public boolean hasCapacity;
		/**
		 * The private fields from type through canBuild have getters and no setters, apart from
		 * checked, which has both, and showPlayerName, which has only a setter.
		 */
		private int type;
		private int systemMessageType;
		private boolean read;
		private int data;
		private int time;
		private int messageType;
		private int id;
		private int buildingTypeId;
		private String text;
		private int userId;
		private boolean checked;
		private String playerName;
		private boolean ownMessage;
		private String date;
		private boolean showPlayerName;
		private boolean hasShortage;
		private boolean canBuild;

		public int getType() {
			return type;
		}

		public int getSystemMessageType() {
			return systemMessageType;
		}

		public boolean isRead() {
			return read;
		}

		public int getData() {
			return data;
		}

		public int getTime() {
			return time;
		}

		public int getMessageType() {
			return messageType;
		}

		public int getId() {
			return id;
		}

		public int getBuildingTypeId() {
			return buildingTypeId;
		}

		public String getText() {
			return text;
		}

		public int getUserId() {
			return userId;
		}

		public boolean isChecked() {
			return checked;
		}

		public String getPlayerName() {
			return playerName;
		}

		public boolean isOwnMessage() {
			return ownMessage;
		}

		public String getDate() {
			return date;
		}

		public boolean hasShortage() {
			return hasShortage;
		}

		public boolean canBuild() {
			return canBuild;
		}

		public boolean hasCapacity() {
			return hasCapacity;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public void setShowPlayerName(boolean showPlayerName) {
			this.showPlayerName = showPlayerName;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setBuildTime(String buildTime) {
			this.buildTime = buildTime;
		}

		public void setTradePotential(int tradePotential) {
			this.tradePotential = tradePotential;
		}

		public void setTradeLevel(int tradeLevel) {
			this.tradeLevel = tradeLevel;
		}

		public void setTradeGoldIncome(int tradeGoldIncome) {
			this.tradeGoldIncome = tradeGoldIncome;
		}

		public void setUpgradable(boolean upgradable) {
			this.upgradable = upgradable;
		}

		/**
		 * setAvailable and setMaxLevel write isAvailable and isMaxLevel. The setter names drop the
		 * is prefix that the fields carry.
		 */
		public void setAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		public void setMaxLevel(boolean isMaxLevel) {
			this.isMaxLevel = isMaxLevel;
		}

		/**
		 * transportAvailable is private with a getter and a setter, unlike the public flags above.
		 */
		private boolean transportAvailable;

		public boolean isTransportAvailable() {
			return transportAvailable;
		}

		public void setTransportAvailable(boolean transportAvailable) {
			this.transportAvailable = transportAvailable;
		}
	}

	/**
	 * One queue item of the server data.
	 */
	public static class QueueItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int level;
		public String refundDescription;
		public int refundGold;
		public int refundIron;
		public int refundStone;
		public int refundWood;
		public int id;
		public String name;
		public int typeId;
		public boolean inConstruction;
		public String description;
		public int diamondCost;
		/**
		 * availableOptions stays null until something sets it. A reader must check it before
		 * reading canSwitch, canCancel or canFastEnd, or the access throws a NullPointerException.
		 */
		public AvailableOptions availableOptions;
		/**
		 * timeLeft is a public field that is also read by getTimeLeft. setTimeLeft replaces it,
		 * and nothing here counts it down.
		 */
		public int timeLeft;
		private int type;
		private int diamondsCost;
		/**
		 * rights holds Right objects, which carry no data here. getRights returns the array
		 * itself.
		 */
		private Right[] rights;
		private int controllerId;
		private boolean premium;

		public int getType() {
			return type;
		}

		public int getDiamondsCost() {
			return diamondsCost;
		}

		public Right[] getRights() {
			return rights;
		}

		public int getId() {
			return id;
		}

		public int getControllerId() {
			return controllerId;
		}

		public int getLevel() {
			return level;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public boolean isPremium() {
			return premium;
		}

		/**
		 * One available options of the server data.
		 */
		public static class AvailableOptions implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * All three option flags default to false, so a fresh AvailableOptions reads as all
			 * false until its setters run.
			 */
			public boolean canSwitch;
			public boolean canCancel;
			public boolean canFastEnd;

			public void setCanSwitch(boolean canSwitch) {
				this.canSwitch = canSwitch;
			}

			public void setCanCancel(boolean canCancel) {
				this.canCancel = canCancel;
			}

			public void setCanFastEnd(boolean canFastEnd) {
				this.canFastEnd = canFastEnd;
			}
		}

		/**
		 * One right of the server data.
		 */
		public static class Right implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setInConstruction(boolean inConstruction) {
			this.inConstruction = inConstruction;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDiamondCost(int diamondCost) {
			this.diamondCost = diamondCost;
		}

		public void setRefundDescription(String refundDescription) {
			this.refundDescription = refundDescription;
		}

		public void setRefundWood(int refundWood) {
			this.refundWood = refundWood;
		}

		public void setRefundIron(int refundIron) {
			this.refundIron = refundIron;
		}

		public void setRefundStone(int refundStone) {
			this.refundStone = refundStone;
		}

		public void setRefundGold(int refundGold) {
			this.refundGold = refundGold;
		}

		public void setAvailableOptions(AvailableOptions availableOptions) {
			this.availableOptions = availableOptions;
		}
	}

	/**
	 * One queue of the server data.
	 */
	public static class Queue implements Serializable {

		/**
		 * Queue has only a public length and no methods. The entity's queue field is a QueueItem
		 * array, not an instance of this class.
		 */
		private static final long serialVersionUID = 1L;

		public int length;
	}

	public void setUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public void setCanCutShort(boolean canCutShort) {
		this.canCutShort = canCutShort;
	}

	public void setCutShortFrom(String cutShortFrom) {
		this.cutShortFrom = cutShortFrom;
	}

	public void setProvinceLocked(boolean isProvinceLocked) {
		this.isProvinceLocked = isProvinceLocked;
	}

	/**
	 * availableDiamonds is an int, unlike the long resource totals in AvailableResources.
	 */
	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * setQueue and setItems store the arrays as given. An empty array gives zero rows, while null
	 * makes any read of length throw a NullPointerException.
	 */
	public void setQueue(ImperialRoadEntity.QueueItem[] queue) {
		this.queue = queue;
	}

	public void setItems(ImperialRoadEntity.ItemsItem[] items) {
		this.items = items;
	}

	public void setAvailableResources(ImperialRoadEntity.AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public void setHasRoad(boolean hasRoad) {
		this.hasRoad = hasRoad;
	}

	/**
	 * name is private and is reached only through getName and setName, unlike the public fields
	 * above.
	 */
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
