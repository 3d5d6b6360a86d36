/*
 * Holds one build queue answer: an id, type id, purpose type, name and level, a cost and a diamond
 * cost, and wood, iron, stone and gold amounts. It also holds a Status with three permission
 * flags. All fields are private with getters only, and this class offers no setters for them.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the build queue data.
 */
public class BuildQueueEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * cost and diamondsCost are separate ints, and nothing here converts one into the other.
	 */
	private int cost;
	/**
	 * Null unless filled in, so a caller chaining getStatus().canStart() gets a
	 * NullPointerException when no Status is present.
	 */
	private Status status;
	private int typeId;
	private String purposeType;
	private int diamondsCost;
	private String name;
	private int level;
	private int wood;
	private int iron;
	private int stone;
	private int gold;

	public int getId() {
		return id;
	}

	public int getCost() {
		return cost;
	}

	public Status getStatus() {
		return status;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getPurposeType() {
		return purposeType;
	}

	public int getDiamondsCost() {
		return diamondsCost;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public int getGold() {
		return gold;
	}

	/**
	 * One status of the server data.
	 */
	public static class Status implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each flag defaults to false, so a Status with no values set reports false from canStart,
		 * canCancel and canSpeedUp.
		 */
		private boolean canStart;
		private boolean canCancel;
		private boolean canSpeedUp;

		public boolean canStart() {
			return canStart;
		}

		public boolean canCancel() {
			return canCancel;
		}

		public boolean canSpeedUp() {
			return canSpeedUp;
		}
	}
}
