/*
 * Carries the temple chests state sent by the server. It holds the current and previous step,
 * whether a further step exists, the chest types with their prices, the selected option and the
 * won option, the available diamonds and item rewards. The nested types only hold data: Chest
 * joins a price, a type number and open flags with its own WonOption. SelectedOption and WonOption
 * keep their type and amounts as strings. Public fields can be set directly or through setters,
 * while ioItems, nextResetTimeLeft, templePromotion and itemsInfo are private.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the temple chests data.
 */
public class TempleChestsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Together with currentStep and previousStep, this flag marks the position in the step
	 * sequence. It is the only step field here with a getter.
	 */
	public boolean haveNextStep;
	public WonOption wonOption;
	/**
	 * Each ChestTypesItem holds only a price, so within this class nothing but its position in the
	 * array tells one chest type from another.
	 */
	public ChestTypesItem[] chestTypes;
	public SelectedOption selectedOption;
	public String freeChestInfo;
	public int currentStep;
	public boolean isBonusChest;
	public int availableDiamonds;
	public int previousStep;
	public boolean fromBonusStep;
	private ImperialItem[] ioItems;
	private long nextResetTimeLeft;
	private BuildScreenEntity.DiamondDiscount templePromotion;

	public boolean getHaveNextStep() {
		return haveNextStep;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setPreviousStep(int previousStep) {
		this.previousStep = previousStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public void setIsBonusChest(boolean isBonusChest) {
		this.isBonusChest = isBonusChest;
	}

	public void setFromBonusStep(boolean fromBonusStep) {
		this.fromBonusStep = fromBonusStep;
	}

	public void setHaveNextStep(boolean haveNextStep) {
		this.haveNextStep = haveNextStep;
	}

	public void setFreeChestInfo(String freeChestInfo) {
		this.freeChestInfo = freeChestInfo;
	}

	public void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}

	public void setNextResetTimeLeft(long nextResetTimeLeft) {
		this.nextResetTimeLeft = nextResetTimeLeft;
	}

	public void setTemplePromotion(BuildScreenEntity.DiamondDiscount templePromotion) {
		this.templePromotion = templePromotion;
	}

	public void setSelectedOption(SelectedOption selectedOption) {
		this.selectedOption = selectedOption;
	}

	public void setWonOption(WonOption wonOption) {
		this.wonOption = wonOption;
	}

	public void setChestTypes(ChestTypesItem[] chestTypes) {
		this.chestTypes = chestTypes;
	}

	/**
	 * One chest types item of the server data.
	 */
	public static class ChestTypesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int price;

		public void setPrice(int price) {
			this.price = price;
		}
	}

	/**
	 * One chest of the server data.
	 */
	public static class Chest implements Serializable {

		private static final long serialVersionUID = 1L;

		public int price;
		public boolean isBonusChest;
		public boolean isOpened;
		public int chestType;
		public boolean isOpenedState;
		/**
		 * Each chest carries its own WonOption, held apart from the wonOption at the top of the
		 * answer.
		 */
		public TempleChestsEntity.WonOption wonOption;
	}

	/**
	 * One selected option of the server data.
	 */
	public static class SelectedOption implements Serializable {

		private static final long serialVersionUID = 1L;

		public int packId;
		public String type;
		/**
		 * Kept as a String, as the amounts in WonOption are, so any arithmetic on it needs the
		 * caller to parse it first.
		 */
		public String maxAmount;

		public void setType(String type) {
			this.type = type;
		}

		public void setMaxAmount(String maxAmount) {
			this.maxAmount = maxAmount;
		}

		public void setPackId(int packId) {
			this.packId = packId;
		}
	}

	/**
	 * One won option of the server data.
	 */
	public static class WonOption implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String amount;
		private String amountBase;
		private String bonusAmount;

		public void setType(String type) {
			this.type = type;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setAmountBase(String amountBase) {
			this.amountBase = amountBase;
		}

		public void setBonusAmount(String bonusAmount) {
			this.bonusAmount = bonusAmount;
		}
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One free chest info of the server data.
	 */
	public static class freeChestInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/** The item info block of the answer (key "itemsInfo"). */
	private java.io.Serializable itemsInfo;

	/**
	 * Typed only as Serializable, so callers must cast the result to whatever concrete type was
	 * stored through setItemsInfo.
	 */
	public java.io.Serializable getItemsInfo() {
		return itemsInfo;
	}

	public void setItemsInfo(java.io.Serializable itemsInfo) {
		this.itemsInfo = itemsInfo;
	}
}
