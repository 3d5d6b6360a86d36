/*
 * Getter-only view of one build queue entry: id, name, level, time left, two diamond costs,
 * per-resource refunds, and which actions its nested options allow.
 */
package org.pelrirel.android.v6.mvc.entity.build;

public interface QueueItemInfo {
    /**
     * These flags are reached only through getAvailableOptions, and neither interface declares
     * setters.
     */
    public interface QueueItemOptions {

        boolean isCanFastEnd();

        boolean isCanSwitch();

        boolean isCanCancel();

    }

    int getTimeLeft();

    int getTypeId();

    QueueItemOptions getAvailableOptions();

    int getRefundGold();

    int getDiamondCostOrg();

    int getDiamondCost();

    String getPurposeType();

    int getRefundWood();

    int getRefundStone();

    int getRefundIron();

    boolean isInConstruction();

    int getId();

    int getLevel();

    String getName();
}
