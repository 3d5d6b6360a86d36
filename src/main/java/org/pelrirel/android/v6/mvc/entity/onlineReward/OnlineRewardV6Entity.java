/*
 * Carries the online-reward answer. It holds diamond, gold, wood, iron and stone amounts, diamond
 * timing values, the current step, a claim flag, a time-left counter, description texts and two
 * item collections. Most fields have a getter and a setter that store the value unchecked.
 * diamonds, diamondsTimeLeft and items have getters only, so they stay at their defaults unless
 * written without a setter.
 */
package org.pelrirel.android.v6.mvc.entity.onlineReward;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.Collection;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the online reward V6 data.
 */
public class OnlineRewardV6Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * diamonds and diamondsAmount are separate fields with separate accessors, so the two can
	 * differ.
	 */
	private int diamonds;
	private int diamondsTimeLeft;
	private int gold;
	private int wood;
	private int iron;
	private int stone;
	/**
	 * The wildcard type lets callers read elements as ImperialItem, but nothing except null can be
	 * added through it; getItems returns the reference as is.
	 */
	private Collection<? extends ImperialItem> items;

	public int getDiamonds() {
		return diamonds;
	}

	public int getDiamondsTimeLeft() {
		return diamondsTimeLeft;
	}

	public int getGold() {
		return gold;
	}

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public Collection<? extends ImperialItem> getItems() {
		return items;
	}

	/**
	 * Stored as given, with no bounds check against the number of descriptions.
	 */
	private int currentStep;

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	private boolean canClaim;

	public boolean isCanClaim() {
		return canClaim;
	}

	public void setCanClaim(boolean canClaim) {
		this.canClaim = canClaim;
	}

	/**
	 * A long counter, while diamondsTimeLeft and diamondsExpirationTime are ints; each is stored
	 * independently.
	 */
	private long timeLeft;

	public long getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	/**
	 * getDescriptions returns this array reference itself, so edits through it change the entity.
	 */
	private String[] descriptions;

	public String[] getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String[] descriptions) {
		this.descriptions = descriptions;
	}

	private int diamondsAmount;

	public int getDiamondsAmount() {
		return diamondsAmount;
	}

	public void setDiamondsAmount(int diamondsAmount) {
		this.diamondsAmount = diamondsAmount;
	}

	private int diamondsExpirationTime;

	public int getDiamondsExpirationTime() {
		return diamondsExpirationTime;
	}

	public void setDiamondsExpirationTime(int diamondsExpirationTime) {
		this.diamondsExpirationTime = diamondsExpirationTime;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setWood(int wood) {
		this.wood = wood;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}

	public void setIron(int iron) {
		this.iron = iron;
	}

	/**
	 * A second item list, separate from items and typed as a concrete ArrayList, so callers can
	 * add to it through getIoItems.
	 */
	private ArrayList<ImperialItem> ioItems;

	public ArrayList<ImperialItem> getIoItems() {
		return ioItems;
	}

	public void setIoItems(ArrayList<ImperialItem> ioItems) {
		this.ioItems = ioItems;
	}
}
