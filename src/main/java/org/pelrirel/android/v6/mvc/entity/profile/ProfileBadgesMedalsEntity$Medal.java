/*
 * Describes one medal by image URL, a count and the ProfileBadgesMedalsEntity$Receivement records
 * for it; unlike the badge class it has no progress fields.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class ProfileBadgesMedalsEntity$Medal implements Serializable {

    private String imageUrl;
    /**
     * The count is set on its own and is not checked against the length of receivements.
     */
    private int count;
    private ProfileBadgesMedalsEntity$Receivement[] receivements;

    public String getImageUrl() {
        return imageUrl;
    }

    public ProfileBadgesMedalsEntity$Receivement[] getReceivements() {
        return receivements;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReceivements(ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.receivements = receivements;
    }

    public int getCount() {
        return count;
    }
}
