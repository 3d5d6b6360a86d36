package org.pelrirel.android.v6.mvc.entity.meldenor;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PalaceHomeEntity extends BaseEntity {

    /**
     * Altering this value breaks deserialization of instances serialized with the previous value.
     */
    private static final long serialVersionUID = 6768259990482140049L;

    /**
     * Flag indicating whether the user is in the tutorial.
     */
    public boolean inTutorial;

    /**
     * Flag indicating whether the archive is available.
     */
    public boolean isArchiveAvailable;

    /**
     * Flag indicating whether the evderix (great-people market) is available.
     */
    public boolean hasEvderix;

    public boolean hasEvderix() {
        return hasEvderix;
    }
}
