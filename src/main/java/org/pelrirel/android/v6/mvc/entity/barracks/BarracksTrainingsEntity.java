package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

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
	public int instantAllCostOrg;
	public int instantTrainUnitAmount;
	public String autoMobilizationTime;
	public int trainedUnitsAmount;
	public int pendingTrainings;
	/**
	 * The trainings split into started, completed and pending groups; null when the answer has
	 * no groups.
	 */
	public TrainingGroups trainingGroups;
	public BuildScreenEntity.DiamondDiscount diamondDiscount;

	/**
	 * The divider below the started group shows when a group follows it.
	 */
	public boolean isStartedDividerVisible() {
		return trainingGroups != null && (hasItems(trainingGroups.completed) || hasItems(trainingGroups.pending));
	}

	/**
	 * The divider below the completed group shows when pending trainings follow it.
	 */
	public boolean isCompletedDividerVisible() {
		return trainingGroups != null && hasItems(trainingGroups.pending);
	}

	private static boolean hasItems(TrainingsItem[] items) {
		return items != null && items.length > 0;
	}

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
		/**
		 * End of the training on the elapsedRealtime clock.
		 */
		public long smartEndTime;
		public int instantCostOrg;
		public int holdingType;
		public int holdingNumber;
	}

	/**
	 * The trainings of one barracks by state.
	 */
	public static class TrainingGroups implements Serializable {

		public final TrainingsItem[] pending;
		public final TrainingsItem[] started;
		public final TrainingsItem[] completed;

		public TrainingGroups(TrainingsItem[] pending, TrainingsItem[] started, TrainingsItem[] completed) {
			this.pending = pending;
			this.started = started;
			this.completed = completed;
		}
	}

}
