package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksTrainingsEntity extends BaseEntity {

	private static final long serialVersionUID = 7432061473137911849L;
	public TrainingsItem[] trainings;
	/**
	 * Both the total instant cost and the available diamonds are int, so they can be compared
	 * directly.
	 */
	public int instantAllCost;
	public int availableDiamonds;
	public boolean isAvailableInstantAll;
	public boolean isAvailableMobilizeAll;

	public static class TrainingsItem implements Serializable {

		private static final long serialVersionUID = 5014643869069707305L;
		public int id;
		public String name;
		public int count;
		public String holding;
		public int refundPopulation;
		public int refundWood;
		public int refundIron;
		public boolean canCancel;
		public String type;
		public boolean canInstantTrain;
		public boolean canMobilize;
		public int instantCost;
		/**
		 * Auto-mobilization time is a String, unlike the numeric timeLeft, so it cannot be used in
		 * time arithmetic.
		 */
		public String autoMobilizationTime;
		public int timeLeft;
		public boolean isPending;
	}

}
