/*
 * Wraps one Missions object that serves as the payload through several interfaces at once:
 * getMissions and getMissionsData hand back the same instance, so a change made through one view
 * shows through the other. Missions keeps two counters and two item arrays, personal and alliance.
 * Its interface getters map onto these four fields under several names rather than holding
 * separate data. Each item class stores what its setters are given and returns it unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import missions.MissionData;

import java.io.Serializable;

/**
 * Holds one Missions payload. getMissions and getMissionsData return it typed as IMissions and
 * MissionsData, or null until setMissions is called.
 */
public class MissionsEntity extends MissionsAbstractEntity {

	private static final long serialVersionUID = 3827961395830771789L;
	/**
	 * Shared by both getters; a later setMissions call replaces what either view returns from then
	 * on.
	 */
	private Missions missions;

	@Override
	public IMissions getMissions() {
		return missions;
	}

	@Override
	public MissionsData getMissionsData() {
		return missions;
	}

	public void setMissions(Missions missions) {
		this.missions = missions;
	}

	public static class Missions implements Serializable, MissionData, MissionsData, IMissions {

		private static final long serialVersionUID = 2595804223909937521L;
		private AllianceItem[] alliance;
		private int incommingAllianceAttacks;
		private int incommingAttacks;
		private PersonalItem[] personal;

		/**
		 * This payload carries no timing: start, end, remaining and server time always return 0.
		 */
		@Override
		public long getStartTime() {
			return 0;
		}

		@Override
		public long getEndTime() {
			return 0;
		}

		@Override
		public long getServerTime() {
			return 0;			
		}

		@Override
		public long getRemainingTime() {
			return 0;
		}

		/**
		 * Both spellings read incommingAttacks, so they can never disagree.
		 */
		@Override
		public int getIncomingAttacks() {
			return incommingAttacks;
		}

		@Override
		public int getIncommingAttacks() {
			return incommingAttacks;
		}

		@Override
		public int getIncommingAllianceAttacks() {
			return incommingAllianceAttacks;
		}

		/**
		 * The array is returned as stored, not copied, so its elements are shared with the caller.
		 * Because it is really a PersonalItem[], a caller that stores an AllianceItem into it
		 * through the IMissionItem[] type gets an ArrayStoreException.
		 */
		@Override
		public IMissionItem[] getPersonal() {
			return personal;
		}

		@Override
		public IMissionItem[] getAlliance() {
			return alliance;
		}

		/**
		 * Same personal array as getPersonal, and getActiveMissions below returns it too.
		 */
		@Override
		public IMissionItem[] getPersonalMissions() {
			return personal;
		}

		/**
		 * Same alliance array as getAlliance; getCompletedMissions returns it as well.
		 */
		@Override
		public IMissionItem[] getAllianceMissions() {
			return alliance;
		}
		
		/**
		 * Reports incommingAttacks, the same value as getIncomingAttacks. It is not derived from
		 * the array lengths, so a payload with three personal items and incommingAttacks of 0
		 * reports 0.
		 */
		@Override
		public int getMissionCount() {
			return incommingAttacks;
		}

		@Override
		public IMissionItem[] getActiveMissions() {
			return personal;
		}

		@Override
		public IMissionItem[] getCompletedMissions() {
			return alliance;
		}

		public void setAlliance(AllianceItem[] alliance) {
			this.alliance = alliance;
		}

		public void setIncommingAllianceAttacks(int incommingAllianceAttacks) {
			this.incommingAllianceAttacks = incommingAllianceAttacks;
		}

		public void setIncommingAttacks(int incommingAttacks) {
			this.incommingAttacks = incommingAttacks;
		}

		public void setPersonal(PersonalItem[] personal) {
			this.personal = personal;
		}

		/**
		 * Entries for the alliance list. isHoldingDestroyed is fixed to false because the class
		 * has no field for it, while every other interface getter returns a stored field.
		 */
		public static class AllianceItem implements Serializable, IMissionItem {

			private int direction;
			private String from;
			private int id;
			private boolean isOwnMission;
			private int subType;
			private String tab;
			private int timeLeft;
			private String to;
			private int type;

			@Override
			public int getDirection() {
				return direction;
			}

			@Override
			public String getFrom() {
				return from;
			}

			@Override
			public int getId() {
				return id;
			}

			@Override
			public int getSubType() {
				return subType;
			}

			@Override
			public String getTab() {
				return tab;
			}

			@Override
			public int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public String getTo() {
				return to;
			}

			@Override
			public int getType() {
				return type;
			}

			@Override
			public boolean isOwnMission() {
				return isOwnMission;
			}

			public void setDirection(int direction) {
				this.direction = direction;
			}

			public void setFrom(String from) {
				this.from = from;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setOwnMission(boolean isOwnMission) {
				this.isOwnMission = isOwnMission;
			}

			public void setSubType(int subType) {
				this.subType = subType;
			}

			public void setTab(String tab) {
				this.tab = tab;
			}

			public void setTo(String to) {
				this.to = to;
			}

			public void setType(int type) {
				this.type = type;
			}

			/**
			 * The only setter in IMissionItem, so code that holds just the interface can change
			 * timeLeft but no other field.
			 */
			@Override
			public void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			@Override
			public boolean isHoldingDestroyed() {
				return false;
			}
		}

		/**
		 * Entries for the personal list. Unlike AllianceItem, it stores isHoldingDestroyed, so
		 * that getter reflects whatever setHoldingDestroyed last wrote and defaults to false.
		 */
		public static class PersonalItem implements Serializable, IMissionItem {

			private static final long serialVersionUID = 3769452771778667907L;
			private int direction;
			private int enemyHoldingType;
			private String from;
			private int id;
			private boolean isHoldingDestroyed;
			private boolean isOwnMission;
			private int subType;
			private String tab;
			private int timeLeft;
			private String to;
			private int type;

			@Override
			public int getDirection() {
				return direction;
			}

			@Override
			public String getFrom() {
				return from;
			}

			@Override
			public int getId() {
				return id;
			}

			@Override
			public int getSubType() {
				return subType;
			}

			@Override
			public String getTab() {
				return tab;
			}

			@Override
			public int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public String getTo() {
				return to;
			}

			@Override
			public int getType() {
				return type;
			}

			@Override
			public boolean isOwnMission() {
				return isOwnMission;
			}

			public void setDirection(int direction) {
				this.direction = direction;
			}

			public void setEnemyHoldingType(int enemyHoldingType) {
				this.enemyHoldingType = enemyHoldingType;
			}

			public void setFrom(String from) {
				this.from = from;
			}

			public void setId(int id) {
				this.id = id;
			}

			@Override
			public boolean isHoldingDestroyed() {
				return isHoldingDestroyed;
			}

			public void setHoldingDestroyed(boolean isHoldingDestroyed) {
				this.isHoldingDestroyed = isHoldingDestroyed;
			}

			public void setOwnMission(boolean isOwnMission) {
				this.isOwnMission = isOwnMission;
			}

			public void setSubType(int subType) {
				this.subType = subType;
			}

			public void setTab(String tab) {
				this.tab = tab;
			}

			public void setTo(String to) {
				this.to = to;
			}

			public void setType(int type) {
				this.type = type;
			}

			@Override
			public void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}
		}
	}
}
