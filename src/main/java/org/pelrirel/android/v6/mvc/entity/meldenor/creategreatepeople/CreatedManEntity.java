/*
 * Carries a person id and a success flag as public fields with plain getters and setters. The
 * setters assign without checks, so zero or any other id is stored as given.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreatedManEntity extends BaseEntity {

    private static final long serialVersionUID = -6823576508445185543L;
    public int personId;
    public boolean success;

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
