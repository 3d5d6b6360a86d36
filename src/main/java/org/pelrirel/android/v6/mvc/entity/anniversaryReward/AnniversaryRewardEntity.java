/*
 * Holds the anniversary reward answer: a title, an image and rewards info text, an array of
 * descriptions, and a diamond amount with an expiration value. It also holds gold, wood, stone and
 * iron amounts and a list of ImperialItem entries. Every field is private, with a getter and a
 * setter that pass the value through unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.anniversaryReward;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the anniversary reward data.
 */
public class AnniversaryRewardEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private int diamondsAmount;

	public int getDiamondsAmount() {
		return diamondsAmount;
	}

	public void setDiamondsAmount(int diamondsAmount) {
		this.diamondsAmount = diamondsAmount;
	}

	/**
	 * An int whose unit is not stated in this class; it is stored and returned as given.
	 */
	private int diamondsExpirationTime;

	public int getDiamondsExpirationTime() {
		return diamondsExpirationTime;
	}

	public void setDiamondsExpirationTime(int diamondsExpirationTime) {
		this.diamondsExpirationTime = diamondsExpirationTime;
	}

	/**
	 * The resource amounts here are int, so each tops out at 2,147,483,647, and each reads as 0
	 * when never set.
	 */
	private int gold;

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	private int wood;

	public int getWood() {
		return wood;
	}

	public void setWood(int wood) {
		this.wood = wood;
	}

	private int stone;

	public int getStone() {
		return stone;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}

	private int iron;

	public int getIron() {
		return iron;
	}

	public void setIron(int iron) {
		this.iron = iron;
	}

	/**
	 * The getter returns this same list, so a caller that adds or removes items changes the
	 * entity's contents.
	 */
	private ArrayList<ImperialItem> ioItems;

	public ArrayList<ImperialItem> getIoItems() {
		return ioItems;
	}

	public void setIoItems(ArrayList<ImperialItem> ioItems) {
		this.ioItems = ioItems;
	}

	/**
	 * Null until set, so a reader must treat a null array and an array with no elements as
	 * separate cases.
	 */
	private String[] descriptions;

	public String[] getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String[] descriptions) {
		this.descriptions = descriptions;
	}

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	private String rewardsInfo;

	public String getRewardsInfo() {
		return rewardsInfo;
	}

	public void setRewardsInfo(String rewardsInfo) {
		this.rewardsInfo = rewardsInfo;
	}
}
