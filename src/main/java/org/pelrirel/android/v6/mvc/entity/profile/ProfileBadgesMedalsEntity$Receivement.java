/*
 * Records one time a medal or badge was received: a title, a description and the date as text.
 * dateReceived stays a String, so nothing here parses, orders or validates it.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class ProfileBadgesMedalsEntity$Receivement implements Serializable {

    private String title;
    private String description;
    private String dateReceived;

    public String getDateReceived() {
        return dateReceived;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDateReceived(String dateReceived) {
        this.dateReceived = dateReceived;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
