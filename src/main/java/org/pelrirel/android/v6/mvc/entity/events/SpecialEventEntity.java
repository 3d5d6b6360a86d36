package org.pelrirel.android.v6.mvc.entity.events;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Server answer with the special event data.
 */
public class SpecialEventEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public UserItem[] userItems;
	public JollyInfo jollyInfo;
	public String goal;
	public String[] description;
	public TimerInfo timerInfo;
	public SpecialEventRewardItem[] rewards;
	public int participants;
	public UserRankInfo userRankInfo;
	public boolean hasNext;
	private int eventId;
	private String eventName;
	private int state;

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setTimerInfo(TimerInfo timerInfo) {
		this.timerInfo = timerInfo;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setParticipants(int participants) {
		this.participants = participants;
	}

	public void setDescription(String[] description) {
		this.description = description;
	}

	public void setRewards(SpecialEventRewardItem[] rewards) {
		this.rewards = rewards;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	/** The ranking's rows, which the ranking screen lists as userItems. */
	public void setRanking(UserItem[] ranking) {
		this.userItems = ranking;
	}

	public void setUserRankInfo(UserRankInfo userRankInfo) {
		this.userRankInfo = userRankInfo;
	}

	public void setJollyInfo(JollyInfo jollyInfo) {
		this.jollyInfo = jollyInfo;
	}

	/**
	 * One special event reward item of the server data.
	 */
	public static class SpecialEventRewardItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean isHeader;
		public int type;
		public EvlaViaEntity.Item[] items;
		public int fromRank;
		public int toRank;
		private String text;

		/**
		 * isHeader marks the heading row that the reward list puts first.
		 */
		public SpecialEventRewardItem(boolean isHeader) {
			this.isHeader = isHeader;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setFromRank(int fromRank) {
			this.fromRank = fromRank;
		}

		public void setToRank(int toRank) {
			this.toRank = toRank;
		}

		public void setItems(EvlaViaEntity.Item[] items) {
			this.items = items;
		}

		/**
		 * One primitive2 of the server data.
		 */
		public static class primitive2 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One text of the server data.
		 */
		public static class text implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One item of the server data.
		 */
		public static class Item implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One timer info of the server data.
	 */
	public static class TimerInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String text;
		public long timeLeft;

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setText(String text) {
			this.text = text;
		}

		/**
		 * One primitive3 of the server data.
		 */
		public static class primitive3 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One text of the server data.
		 */
		public static class text implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One user item of the server data.
	 */
	public static class UserItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String userName;
		private String rank;
		private String userId;
		private String nextRank;
		private String points;

		public String getRank() {
			return rank;
		}

		public String getUserId() {
			return userId;
		}

		public String getPoints() {
			return points;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setNextRank(String nextRank) {
			this.nextRank = nextRank;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		/** The player's name, which the ranking row shows as userName. */
		public void setName(String name) {
			this.userName = name;
		}

		/**
		 * One primitive of the server data.
		 */
		public static class primitive implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One rank of the server data.
		 */
		public static class rank implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One primitive2 of the server data.
		 */
		public static class primitive2 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One user id of the server data.
		 */
		public static class userId implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One primitive3 of the server data.
		 */
		public static class primitive3 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One next rank of the server data.
		 */
		public static class nextRank implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One primitive4 of the server data.
		 */
		public static class primitive4 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One points of the server data.
		 */
		public static class points implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One primitive5 of the server data.
		 */
		public static class primitive5 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One name of the server data.
		 */
		public static class name implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One user rank info of the server data.
	 */
	public static class UserRankInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int userId;
		private String userName;
		private String rank;
		private String points;
		private int page;

		public String getUserName() {
			return userName;
		}

		public String getPoints() {
			return points;
		}

		public String getRank() {
			return rank;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public void setPage(int page) {
			this.page = page;
		}

		/**
		 * One primitive1 of the server data.
		 */
		public static class primitive1 implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One user name of the server data.
		 */
		public static class userName implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One rank of the server data.
		 */
		public static class rank implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One points of the server data.
		 */
		public static class points implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One jolly info of the server data.
	 */
	public static class JollyInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public long nextSpawnIn;
		public int killed;

		public void setKilled(int killed) {
			this.killed = killed;
		}

		public void setNextSpawnIn(long nextSpawnIn) {
			this.nextSpawnIn = nextSpawnIn;
		}
	}

	/**
	 * One primitive2 of the server data.
	 */
	public static class primitive2 implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One event name of the server data.
	 */
	public static class eventName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One primitive5 of the server data.
	 */
	public static class primitive5 implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One goal of the server data.
	 */
	public static class goal implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
