/*
 * Response entity that adds a single confirmation text to the common fields inherited from
 * BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity;

public class ConfirmationMessageEntity extends BaseEntity {

    private static final long serialVersionUID = 2762131665121832991L;

    private String confirmMessage;

    public final String getConfirmMessage() {
        return confirmMessage;
    }

    public final void setConfirmMessage(String confirmMessage) {
        this.confirmMessage = confirmMessage;
    }
}
