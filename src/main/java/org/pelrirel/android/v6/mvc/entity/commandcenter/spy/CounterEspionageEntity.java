/*
 * Holds a counter-espionage listing as plain data: an array of holdings, each with a
 * counter-espionage level, a defending spy count, an id, a number, a type, and two arrays of
 * infiltrating alliances and users. Setters fill the objects and getters return the values. No
 * method computes anything beyond choosing which field answers. Both infiltrator item classes
 * implement SpyTarget, so callers can treat alliance and user infiltrators alike through getId,
 * getName, getLevel, getSpyCount, getSpyReports and isActive.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import app.spy.SpyTarget;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CounterEspionageEntity extends BaseEntity {

	/**
	 * Fixed serialization version. Changing it makes instances serialized under the old value fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6519413748710024949L;
	/**
	 * Returned and replaced by reference. getHoldings hands out this same array, so changes a
	 * caller makes to its elements show up in this entity. It stays null until setHoldings is
	 * called.
	 */
	private HoldingsItem[] holdings;

	/**
	 * Serializable so that instances stored in the holdings array can be written along with the
	 * entity. A non-serializable element would make Java serialization throw
	 * NotSerializableException.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -8185200597234878390L;
		private int counterEspionageLevel;
		private int defendingSpyCount;
		/**
		 * Kept as a String, unlike the int ids of the two infiltrator item classes.
		 */
		private String id;
		private InfiltratedAlliancesItem infiltratedAlliances[];
		private InfiltratedUsersItem infiltratedUsers[];
		private int number;
		private int type;

		public static class InfiltratedAlliancesItem implements Serializable, SpyTarget {

			private static final long serialVersionUID = -7472274329407048972L;
			private int espionageLevel;
			private int id;
			private int missionId;
			private String name;
			private int spyCount;

			@Override
			public final int getLevel() {
				return espionageLevel;
			}

			/**
			 * Fixed at false for alliances, whereas the user item answers with its
			 * inDynasticMarriage flag, so through SpyTarget only users can report active.
			 */
			@Override
			public final boolean isActive() {
				return false;
			}

			public final void setEspionageLevel(int espionageLevel) {
				this.espionageLevel = espionageLevel;
			}

			public final void setId(int id) {
				this.id = id;
			}

			public final void setMissionId(int missionId) {
				this.missionId = missionId;
			}

			public final void setName(String name) {
				this.name = name;
			}

			public final void setSpyCount(int spyCount) {
				this.spyCount = spyCount;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getSpyCount() {
				return spyCount;
			}

			/**
			 * SpyTarget's report value is answered with missionId. The user item below maps it the
			 * same way.
			 */
			@Override
			public final int getSpyReports() {
				return missionId;
			}

		}

		public static class InfiltratedUsersItem implements Serializable, SpyTarget {

			private static final long serialVersionUID = -7405590707981321868L;
			private int espionageLevel;
			private int id;
			private boolean inDynasticMarriage;
			private int missionId;
			private String name;
			private int spyCount;

			@Override
			public final int getLevel() {
				return espionageLevel;
			}

			/**
			 * Active here means the user's inDynasticMarriage flag, written by
			 * setInDynasticMarriage. It is false until set.
			 */
			@Override
			public final boolean isActive() {
				return inDynasticMarriage;
			}

			public final void setEspionageLevel(int espionageLevel) {
				this.espionageLevel = espionageLevel;
			}

			public final void setId(int id) {
				this.id = id;
			}

			public final void setInDynasticMarriage(boolean inDynasticMarriage) {
				this.inDynasticMarriage = inDynasticMarriage;
			}

			public final void setMissionId(int missionId) {
				this.missionId = missionId;
			}

			public final void setName(String name) {
				this.name = name;
			}

			public final void setSpyCount(int spyCount) {
				this.spyCount = spyCount;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getSpyCount() {
				return spyCount;
			}

			@Override
			public final int getSpyReports() {
				return missionId;
			}

		}

		public final int getCounterEspionageLevel() {
			return counterEspionageLevel;
		}

		public final int getDefendingSpyCount() {
			return defendingSpyCount;
		}

		/**
		 * Both infiltrator getters return the stored array itself, or null if its setter never
		 * ran, so callers must check for null before iterating.
		 */
		public final InfiltratedAlliancesItem[] getInfiltratedAlliances() {
			return infiltratedAlliances;
		}

		public final InfiltratedUsersItem[] getInfiltratedUsers() {
			return infiltratedUsers;
		}

		public final void setCounterEspionageLevel(int counterEspionageLevel) {
			this.counterEspionageLevel = counterEspionageLevel;
		}

		public final void setDefendingSpyCount(int defendingSpyCount) {
			this.defendingSpyCount = defendingSpyCount;
		}

		public final void setId(String id) {
			this.id = id;
		}

		public final void setInfiltratedAlliances(
				InfiltratedAlliancesItem[] infiltratedAlliances) {
			this.infiltratedAlliances = infiltratedAlliances;
		}

		public final void setInfiltratedUsers(InfiltratedUsersItem[] infiltratedUsers) {
			this.infiltratedUsers = infiltratedUsers;
		}

		public final int getNumber() {
			return number;
		}

		public final void setNumber(int number) {
			this.number = number;
		}

		public final int getType() {
			return type;
		}

		public final void setType(int type) {
			this.type = type;
		}

	}

	public final HoldingsItem[] getHoldings() {
		return holdings;
	}

	public final void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

}
