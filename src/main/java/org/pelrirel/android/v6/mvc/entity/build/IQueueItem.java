package org.pelrirel.android.v6.mvc.entity.build;

/**
 * Common view of the queue item data.
 */
public interface IQueueItem {

	int getTypeId();

	int getLevel();

	int getRefundWood();

	int getRefundIron();

	int getRefundStone();

	int getRefundGold();

	String getName();

	int getId();

	String getPurposeType();

	int getDiamondCost();

	String getDescription();
}
