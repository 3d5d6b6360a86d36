/*
 * Holds a list of wonders as plain data. The entity keeps an array of WondersItem, and each item
 * describes one wonder: its id, name, levels, own and ally flags, the Resource that activating it
 * costs, its owner name and its map coordinates. Values come in through the setters or the public
 * fields and are read back through the getters, and no method here computes or checks anything.
 * The item and Resource classes implement Serializable with fixed serialVersionUID values.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WondersListEntity extends BaseEntity {

    private static final long serialVersionUID = -2520117792596262529L;

    /**
     * This is null until set, and setWonders stores the caller's array itself, so later changes to
     * that array show up here.
     */
    public WondersItem[] wonders;

    public static class WondersItem implements Serializable {

        private static final long serialVersionUID = 7455136536278059042L;

        public int id;

        public String name;

        public int stateImage;

        public int currentMaxLevel;

        public int ownLevel;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public void setOwnLevel(int ownLevel) {
    		this.ownLevel = ownLevel;
    	}

    	private boolean own;

    	public boolean isOwn() {
    		return own;
    	}

    	public void setOwn(boolean own) {
    		this.own = own;
    	}

    	private boolean ally;

    	public boolean isAlly() {
    		return ally;
    	}

    	public void setAlly(boolean ally) {
    		this.ally = ally;
    	}

    	private String description;

    	public String getDescription() {
    		return description;
    	}

    	public void setDescription(String description) {
    		this.description = description;
    	}

    	/**
    	 * This flag is not derived from resource anywhere in this class, so it holds whatever the
    	 * setter was last given.
    	 */
    	private boolean sufficientResource;
    	/** The resource that activating the wonder costs. */
    	private Resource resource;

    	public Resource getResource() {
    		return resource;
    	}

    	public void setResource(Resource resource) {
    		this.resource = resource;
    	}

    	public boolean isSufficientResource() {
    		return sufficientResource;
    	}

    	public void setSufficientResource(boolean sufficientResource) {
    		this.sufficientResource = sufficientResource;
    	}

    	/**
    	 * This is kept apart from sufficientResource, and neither flag is computed from the other
    	 * here.
    	 */
    	private boolean canActivateWonder;

    	public boolean isCanActivateWonder() {
    		return canActivateWonder;
    	}

    	public void setCanActivateWonder(boolean canActivateWonder) {
    		this.canActivateWonder = canActivateWonder;
    	}

    	public void setCurrentMaxLevel(int currentMaxLevel) {
    		this.currentMaxLevel = currentMaxLevel;
    	}

    	private String ownerName;

    	public String getOwnerName() {
    		return ownerName;
    	}

    	public void setOwnerName(String ownerName) {
    		this.ownerName = ownerName;
    	}

    	/**
    	 * getMapCoordinates returns this same array rather than a copy, so a caller that changes
    	 * it changes the item.
    	 */
    	private int[] mapCoordinates;

    	public int[] getMapCoordinates() {
    		return mapCoordinates;
    	}

    	public void setMapCoordinates(int[] mapCoordinates) {
    		this.mapCoordinates = mapCoordinates;
    	}
    }

	public void setWonders(WondersItem[] wonders) {
		this.wonders = wonders;
	}

    /**
     * A resource amount: its type and how much.
     */
    public static class Resource implements Serializable {

    	private static final long serialVersionUID = 1L;

    	private int type;
    	/**
    	 * This is a long, so amounts beyond the int range fit, unlike the int type code.
    	 */
    	private long amount;

    	public int getType() {
    		return type;
    	}

    	public void setType(int type) {
    		this.type = type;
    	}

    	public long getAmount() {
    		return amount;
    	}

    	public void setAmount(long amount) {
    		this.amount = amount;
    	}
    }
}
