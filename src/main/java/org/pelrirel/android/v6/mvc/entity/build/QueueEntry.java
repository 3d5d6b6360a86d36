/*
 * Gives a read-only view of one construction queue entry and its cancel, fast-end and switch
 * options. Both QueueItem classes implement it, so one piece of queue code can handle either.
 */
package org.pelrirel.android.v6.mvc.entity.build;

public interface QueueEntry {
	int getTimeLeft();
	QueueOptions getAvailableOptions();
	int getRefundGold();
	int getDiamondCostOrg();
	int getDiamondCost();
	String getRefundDescription();
	int getRefundWood();
	int getRefundStone();
	int getRefundIron();
	boolean getInConstruction();
	int getId();
	int getLevel();
	String getName();
	int getTypeId();
	
	public interface QueueOptions {
		boolean getCanFastEnd();
		boolean getCanSwitch();
		boolean getCanCancel();
	}
}
