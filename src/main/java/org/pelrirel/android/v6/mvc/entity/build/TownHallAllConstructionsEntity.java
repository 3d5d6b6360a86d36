/*
 * Holds a town-hall overview of the constructions in several holdings: diamonds, the cut-short
 * values, a discount and imperial items. Each HoldingsItem carries its own queue. Its QueueItem
 * implements QueueEntry just as BuildScreenEntity.QueueItem does, so rows from either screen can
 * be handled through that interface. Members only store and return fields, and arrays are kept by
 * reference, not copied.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TownHallAllConstructionsEntity extends BaseEntity {
	private static final long serialVersionUID = 1739671832643391639L;
	private int availableDiamonds;
	private boolean canCutShort;
	private String cutShortFrom;
	/**
	 * Uses the same nested type as BuildScreenEntity, so one discount object fits either entity.
	 */
	private BuildScreenEntity.DiamondDiscount diamondDiscount;
	private HoldingsItem holdings[];
	/**
	 * Public and read directly as a field, since it has no getter; setImperialItems writes this
	 * same field.
	 */
	public ImperialItem imperialItems[];

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public boolean getCanCutShort() {
		return canCutShort;
	}

	public String getCutShortFrom() {
		return cutShortFrom;
	}

	public BuildScreenEntity.DiamondDiscount getDiamondDiscount() {
		return diamondDiscount;
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setCanCutShort(boolean canCutShort) {
		this.canCutShort = canCutShort;
	}

	public void setCutShortFrom(String cutShortFrom) {
		this.cutShortFrom = cutShortFrom;
	}

	public void setDiamondDiscount(BuildScreenEntity.DiamondDiscount diamondDiscount) {
		this.diamondDiscount = diamondDiscount;
	}

	/**
	 * Keeps the caller's array, so later changes to its elements show through getHoldings.
	 */
	public void setHoldings(HoldingsItem holdings[]) {
		this.holdings = holdings;
	}

	public void setImperialItems(ImperialItem imperialItems[]) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One holding with its id, name, typeId and its own construction queue; the queue is null
	 * until setQueue runs.
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = 3248484637683493712L;
		private int id;
		private String name;
		private QueueItem queue[];
		private int typeId;

		public QueueItem[] getQueue() {
			return queue;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setQueue(QueueItem queue[]) {
			this.queue = queue;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * A separate class from BuildScreenEntity.QueueItem with its own serialVersionUID, so
		 * instances of one cannot be read as the other. It has purposeType where the other has
		 * refundDescription.
		 */
		public static class QueueItem implements Serializable, QueueEntry {
			private static final long serialVersionUID = 3150587407995107299L;
			private AvailableOptions availableOptions;
			private String description;
			/**
			 * diamondCost and diamondCostOrg are set separately, and nothing derives one from the
			 * other.
			 */
			private int diamondCost;
			private int diamondCostOrg;
			private int id;
			private boolean inConstruction;
			private int level;
			private String name;
			/**
			 * The only string that getRefundDescription returns for these entries.
			 */
			private String purposeType;
			private int refundGold;
			private int refundIron;
			private int refundStone;
			private int refundWood;
			/**
			 * Stored as given; nothing here counts it down.
			 */
			private int timeLeft;
			private int typeId;

			/**
			 * Three permission flags, each false until set; an entry that never received an
			 * options object returns null from getAvailableOptions.
			 */
			public static class AvailableOptions implements Serializable,
					QueueEntry.QueueOptions {
				private static final long serialVersionUID = 7754845162185032003L;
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

			/**
			 * QueueEntry's refund description for town-hall entries is the purposeType value
			 * passed to setPurposeType.
			 */
			@Override
			public String getRefundDescription() {
				return purposeType;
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

			public void setPurposeType(String purposeType) {
				this.purposeType = purposeType;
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
	}
}
