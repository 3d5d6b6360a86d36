/*
 * Village widget carrying a force-load flag and bonus percentages for diamonds and chests, both
 * kept as strings.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class PromotionData extends VillageWidget {

    private static final long serialVersionUID = 6662253173394073279L;
    public boolean forceLoad;
    public BonusPercent bonusPercent;

    /**
     * Holds the percentages as text, so callers parse them before doing arithmetic; either may be
     * null if unset.
     */
    public static class BonusPercent implements Serializable {
        public String diamonds;
        public String chest;

    	public void setDiamonds(String diamonds) {
    		this.diamonds = diamonds;
    	}

    	public void setChest(String chest) {
    		this.chest = chest;
    	}
    }

	public void setForceLoad(boolean forceLoad) {
		this.forceLoad = forceLoad;
	}

	public void setBonusPercent(BonusPercent bonusPercent) {
		this.bonusPercent = bonusPercent;
	}
}
