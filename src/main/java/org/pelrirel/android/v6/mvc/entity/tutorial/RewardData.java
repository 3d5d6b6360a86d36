package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.util.Unit;

public class RewardData implements Serializable {

    private static final long serialVersionUID = 9144886667222995410L;

    public int resourceType;
    public int resourceAmount;
    public int armyCount;
    /**
     * Unit must be Serializable as well, or serializing a RewardData with armyType set fails.
     */
    public Unit armyType;
    public int developmentId;
    public String description;
    public String resourceName;
    public int developmentLevel;
}
