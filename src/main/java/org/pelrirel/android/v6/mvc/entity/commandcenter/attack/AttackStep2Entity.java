/*
 * Holds the second step of planning an attack: the AttackInfo details, a list of holdings, honor,
 * points and a name, a loaded flag and an avatar URL. All values are stored as given. loaded and
 * avatarUrl are private with accessors, while the rest are public fields with none.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AttackStep2Entity extends BaseEntity {

	private static final long serialVersionUID = -8470302036032405520L;

	public AttackInfo attackInfo;
    /**
     * isEntitySet and loaded are separate flags; setting one leaves the other unchanged.
     */
    public boolean isEntitySet;
    public boolean hasDynastyMarriage;
    public HoldingsItem[] holdings;
    public int honor;
    public int points;
    public String name;
    
    /** 
     * get array of holdings with their id, typeId and name
     * 
     */
    public static class HoldingsItem implements Serializable {
		/**
		 * HoldingsItem and AttackInfo have only public fields and no accessors, so callers read
		 * them directly.
		 */
		private static final long serialVersionUID = -4852453605173524807L;
		public int id;
        public int typeId;
        public String name;
    }

    
    /** 
     * details of the planned attack
     * 
     */
    public static class AttackInfo implements Serializable {
		private static final long serialVersionUID = 5794350355985879L;

		public int distance;
        public int attack;
        public int travelTime;
        public boolean inWar;
        public int armyMorale;
        public boolean isInBeginnerProtection;
        /**
         * The only double in AttackInfo; the other values are ints and booleans.
         */
        public double pointsRange;
        public int pillageHonor;
    }

	/**
	 * false until setLoaded is called.
	 */
	private boolean loaded;

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	private String avatarUrl;

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
