/*
 * Holds a realm id, user id, device type, a canView flag, a preload time and a Reward of gold,
 * iron, stone and wood amounts. Only reward and canView have getters; the other fields are read
 * directly.
 */
package org.pelrirel.android.v6.mvc.entity.fyber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FyberEntity extends BaseEntity {
    public int realmId;

    public String userId;

    public boolean canView;

    public String deviceType;

    public Reward reward;

    public long preloadTime;

    public static class Reward implements Serializable {
        public int gold;

        public int iron;

        public int stone;

        public int wood;

    	public int getGold() {
    		return gold;
    	}

    	public int getIron() {
    		return iron;
    	}

    	public int getStone() {
    		return stone;
    	}

    	public int getWood() {
    		return wood;
    	}
    }

    public Reward getReward() {
        return reward;
    }

    public boolean isCanView() {
        return canView;
    }
}
