package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Contact-us data: an isConfirmed flag and an email string.
 */
public class ContactUsEntity extends BaseEntity {
    public boolean isConfirmed;
    public String email;

    public String getEmail() {
        return email;
    }

    /**
     * Whether the server knows an email for the player.
     */
    public boolean hasEmail() {
        return email != null && email.length() > 0;
    }
}
