/*
 * Holds one reward entry, the element type of TutorialData.rewardData, combining resource, army,
 * development and text details. Public fields can be set directly. Four private int fields are
 * reachable only through their own accessors, and the class is Serializable with a fixed
 * serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.util.Unit;

public class RewardData implements Serializable {

    private static final long serialVersionUID = 9144886667222995410L;

    public int resourceType;
    public int resourceAmount;
    public int armyCount;
    public Unit armyType;
    public int developmentId;
    public String description;
    public String resourceName;
    public int developmentLevel;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * getAmount and setAmount use only this field; the public resourceAmount is separate, so
     * setting one leaves the other at its old value.
     */
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Likewise separate from resourceType; both start at 0 and move independently.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setArmyType(Unit armyType) {
        this.armyType = armyType;
    }

    public Unit getArmyType() {
        return armyType;
    }

    /**
     * Separate from armyCount; setCount never changes it.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setDevelopmentId(int developmentId) {
        this.developmentId = developmentId;
    }

    public int getDevelopmentId() {
        return developmentId;
    }

    /**
     * Separate from developmentLevel; setLevel never changes it.
     */
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
