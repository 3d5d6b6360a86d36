package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the queue data.
 */
public class QueueEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private AvailableOption[] availableOptions;
	private int diamondCost;
	private int id;

	public AvailableOption[] getAvailableOptions() {
		return availableOptions;
	}

	public int getDiamondCost() {
		return diamondCost;
	}

	public int getId() {
		return id;
	}

	/**
	 * One available option of the server data.
	 */
	public static class AvailableOption implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
