/*
 * Holds festival data: gold and diamond balances, an array of provinces with their festival state,
 * and two separate arrays of imperial items. The fields are public and are also reachable through
 * plain getters and setters, which only read or assign them. Nothing here checks or derives a
 * value. ProvincesItem implements Serializable on its own, so each province row can be serialized
 * with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsEntity extends BaseEntity {
    private static final long serialVersionUID = -810495835135664646L;

    public long gold;

    public int diamonds;


    /**
     * May be null when never set. getProvinces returns this same array, not a copy, so changes
     * made through it reach this entity.
     */
    public ProvincesItem[] provinces;

    /**
     * One province's festival row. Its setters assign as given, so currentHappiness is not held to
     * maxHappiness, and a negative price or timeLeft is stored as is.
     */
    public static class ProvincesItem implements Serializable{
    private static final long serialVersionUID = 2974962437476997750L;

        public int id;
        public String name;
        public int iconType;
        public int maxHappiness;
        public int currentHappiness;
        public int bonusHappiness;
        public int timeLeft;
        public int price;
        public boolean isSubscribed;
        public boolean isStarted;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public void setIconType(int iconType) {
    		this.iconType = iconType;
    	}

    	public void setBonusHappiness(int bonusHappiness) {
    		this.bonusHappiness = bonusHappiness;
    	}

    	public void setPrice(int price) {
    		this.price = price;
    	}

    	public void setCurrentHappiness(int currentHappiness) {
    		this.currentHappiness = currentHappiness;
    	}

    	public void setMaxHappiness(int maxHappiness) {
    		this.maxHappiness = maxHappiness;
    	}

    	public void setStarted(boolean isStarted) {
    		this.isStarted = isStarted;
    	}

    	public void setTimeLeft(int timeLeft) {
    		this.timeLeft = timeLeft;
    	}

    	public void setSubscribed(boolean isSubscribed) {
    		this.isSubscribed = isSubscribed;
    	}

    	public int getCurrentHappiness() {
    		return currentHappiness;
    	}

    	public int getId() {
    		return id;
    	}

    	public int getMaxHappiness() {
    		return maxHappiness;
    	}

    	public String getName() {
    		return name;
    	}

    	public int getPrice() {
    		return price;
    	}

    	public int getTimeLeft() {
    		return timeLeft;
    	}

    	public boolean isSubscribed() {
    		return isSubscribed;
    	}

    	public int getBonusHappiness() {
    		return bonusHappiness;
    	}

    	public int getIconType() {
    		return iconType;
    	}

    	/**
    	 * Reads the same isSubscribed field as isSubscribed(), so both names always agree.
    	 */
    	public boolean getIsSubscribed() {
    		return isSubscribed;
    	}
    }

    /**
     * A public array kept apart from the private ioItems below; setIoItems and getIoItems never
     * touch it.
     */
    public ImperialItem[] imperialItems;

	/**
	 * gold is a long while diamonds is an int, so the two balances have different ranges.
	 */
	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setProvinces(ProvincesItem[] provinces) {
		this.provinces = provinces;
	}

	/**
	 * Read and written only through getIoItems and setIoItems.
	 */
	private ImperialItem[] ioItems;

	public ImperialItem[] getIoItems() {
		return ioItems;
	}

	public void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public long getGold() {
		return gold;
	}

	public ProvincesItem[] getProvinces() {
		return provinces;
	}
}
