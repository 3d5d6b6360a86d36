/*
 * Describes one profile badge: its image URL, a count, a progress value, a countToNext value, and
 * the ProfileBadgesMedalsEntity$Receivement records of when it was received. There are accessors
 * only, and the receivements array is stored and returned by reference.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class ProfileBadgesMedalsEntity$Badge implements Serializable {

    private String imageUrl;
    private int count;
    /**
     * progress and countToNext are set independently; neither is derived from count here.
     */
    private int progress;
    private int countToNext;
    private ProfileBadgesMedalsEntity$Receivement[] receivements;

    public int getCountToNext() {
        return countToNext;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public ProfileBadgesMedalsEntity$Receivement[] getReceivements() {
        return receivements;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountToNext(int countToNext) {
        this.countToNext = countToNext;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReceivements(ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.receivements = receivements;
    }
}
