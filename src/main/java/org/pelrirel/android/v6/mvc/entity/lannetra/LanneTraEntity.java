/*
 * Carries an answer made of a list of actions, a countdown to the next generation and flags for
 * started, finished, alliance and premium state. Each Action holds its id, difficulty, image id,
 * goal text, start and finish flags, time left and a Reward, and each Reward holds an ImperialItem
 * and amounts of wood, iron, stone and gold. The action array is stored by setList and read by
 * getActions, so the setter and getter names differ. Every field is private with its own setter
 * and getter declared beside it.
 */
package org.pelrirel.android.v6.mvc.entity.lannetra;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the lanne tra data.
 */
public class LanneTraEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One action of the server data.
	 */
	public static class Action implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each Action field defaults to 0, false or null until its setter runs.
		 */
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private int difficulty;

		public void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}

		public int getDifficulty() {
			return difficulty;
		}

		private int imageId;

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public int getImageId() {
			return imageId;
		}

		private String goal;

		public void setGoal(String goal) {
			this.goal = goal;
		}

		public String getGoal() {
			return goal;
		}

		private boolean canStart;

		public void setCanStart(boolean canStart) {
			this.canStart = canStart;
		}

		/**
		 * Read as canStart(), not as a get or is method, which matters for code that looks up
		 * accessors by name.
		 */
		public boolean canStart() {
			return canStart;
		}

		private boolean started;

		public void setStarted(boolean started) {
			this.started = started;
		}

		public boolean isStarted() {
			return started;
		}

		private boolean finished;

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public boolean isFinished() {
			return finished;
		}

		/**
		 * A long, so it holds values past the int range; it stays 0 until setTimeLeft runs.
		 */
		private long timeLeft;

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		/**
		 * Null until setReward runs, and getReward then returns null.
		 */
		private Reward reward;

		public void setReward(Reward reward) {
			this.reward = reward;
		}

		public Reward getReward() {
			return reward;
		}
	}

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * getItem returns null until setItem runs, while the four resource amounts default to 0.
		 */
		private ImperialItem item;

		public void setItem(ImperialItem item) {
			this.item = item;
		}

		public ImperialItem getItem() {
			return item;
		}

		private int wood;

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getWood() {
			return wood;
		}

		private int iron;

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getIron() {
			return iron;
		}

		private int stone;

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getStone() {
			return stone;
		}

		private int gold;

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getGold() {
			return gold;
		}
	}

	/**
	 * A long that stays 0 until setTimeToNextGeneration runs.
	 */
	private long timeToNextGeneration;

	public void setTimeToNextGeneration(long timeToNextGeneration) {
		this.timeToNextGeneration = timeToNextGeneration;
	}

	public long getTimeToNextGeneration() {
		return timeToNextGeneration;
	}

	/**
	 * hasStarted and hasFinished describe the whole answer and are kept apart from each Action's
	 * started and finished flags; nothing in this class links them.
	 */
	private boolean hasStarted;

	public void setHasStarted(boolean hasStarted) {
		this.hasStarted = hasStarted;
	}

	public boolean hasStarted() {
		return hasStarted;
	}

	private boolean hasFinished;

	public void setHasFinished(boolean hasFinished) {
		this.hasFinished = hasFinished;
	}

	public boolean hasFinished() {
		return hasFinished;
	}

	private boolean hasAlliance;

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public boolean hasAlliance() {
		return hasAlliance;
	}

	private boolean premium;

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public boolean isPremium() {
		return premium;
	}

	/** The acts of ruling, filled from the answer's "list". */
	private Action[] actions;

	/**
	 * The only writer of actions, so getActions returns null until this runs, and it returns the
	 * same array that was passed in.
	 */
	public void setList(Action[] actions) {
		this.actions = actions;
	}

	public Action[] getActions() {
		return actions;
	}
}
