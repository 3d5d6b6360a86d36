/*
 * Groups a profile's badges into three arrays by gold, silver and bronze tier, each holding
 * ProfileBadgesMedalsEntity$Badge objects. The arrays are stored and handed back by reference,
 * stay null until their setter runs, and nothing here merges or sorts them.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class ProfileBadgesMedalsEntity$Badges implements Serializable {

    /**
     * Tiers are independent; filling one leaves the others untouched.
     */
    private ProfileBadgesMedalsEntity$Badge[] goldBadges;
    private ProfileBadgesMedalsEntity$Badge[] silverBadges;
    private ProfileBadgesMedalsEntity$Badge[] bronzeBadges;

    public ProfileBadgesMedalsEntity$Badge[] getBronzeBadges() {
        return bronzeBadges;
    }

    public ProfileBadgesMedalsEntity$Badge[] getGoldBadges() {
        return goldBadges;
    }

    public ProfileBadgesMedalsEntity$Badge[] getSilverBadges() {
        return silverBadges;
    }

    public void setBronzeBadges(ProfileBadgesMedalsEntity$Badge[] bronzeBadges) {
        this.bronzeBadges = bronzeBadges;
    }

    public void setGoldBadges(ProfileBadgesMedalsEntity$Badge[] goldBadges) {
        this.goldBadges = goldBadges;
    }

    public void setSilverBadges(ProfileBadgesMedalsEntity$Badge[] silverBadges) {
        this.silverBadges = silverBadges;
    }
}
