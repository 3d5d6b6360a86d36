/*
 * Holds one page of the espionage all tab as three arrays of targets (alliances, users and
 * independent cities), plus page-level flags for recall, history and whether this is the last
 * page. Each nested item type implements IEspionageTabItem, so a caller can treat all three arrays
 * as one list. Attributes a type does not store come back as fixed defaults (0 or false). Each
 * type's getType returns its own constant, which tells the kinds apart. All state is set through
 * setters or public fields, with no validation or copying.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllTabEntity extends BaseEntity {

	private static final long serialVersionUID = -8771306764838933318L;

	/**
	 * The three arrays are null until their setters run, and their getters return them as stored,
	 * so callers must handle null and share the same array instance.
	 */
	private AlliancesItem[] alliances;
	private boolean canRecallAllSpies;
	private boolean hasHistory;
	private IndependentCitiesItem[] independentCities;
	/**
	 * Read by both isLastPage and getIsLastPage, which return the same value.
	 */
	private boolean isLastPage;
	private UsersItem[] users;

	/**
	 * Alliance target that stores only distance, id, name, spy count and the three public flags.
	 * Its capital, holding, coordinate, points and level getters always return 0, and its capital,
	 * abandoned and barbarian checks always return false.
	 */
	public static class AlliancesItem implements Serializable,
			IEspionageTabItem {

		private static final long serialVersionUID = -5328489429250308196L;

		private int distance;
		private int id;
		private String name;
		private int spyCount;

		/**
		 * There is no stored mission id here, so any caller asking an alliance for its capital
		 * mission gets 0.
		 */
		@Override
		public final int getSpyCapitalMissionId() {
			return 0;
		}

		@Override
		public final int getHoldingId() {
			return 0;
		}

		public final void setDistance(int distance) {
			this.distance = distance;
		}

		@Override
		public final boolean canSpyCapital() {
			return false;
		}

		/**
		 * These flags are public as well as exposed through the setters and getters below, so they
		 * can be written directly. The getters read these fields, so either path gives the same
		 * result.
		 */
		public boolean isPlaceholder;
		public boolean isActive;
		public boolean canInfiltrate;

		@Override
		public final boolean isPlaceholder() {
			return isPlaceholder;
		}

		public final void setPlaceholder(boolean isPlaceholder) {
			this.isPlaceholder = isPlaceholder;
		}

		@Override
		public final boolean isActive() {
			return isActive;
		}

		public final void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		@Override
		public final boolean canInfiltrate() {
			return canInfiltrate;
		}

		public final void setCanInfiltrate(boolean canInfiltrate) {
			this.canInfiltrate = canInfiltrate;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		@Override
		public final int getDistance() {
			return distance;
		}

		/**
		 * Alliances carry no coordinates, so getX and getY both return 0 regardless of any data
		 * set on the item.
		 */
		public final int getY() {
			return 0;
		}

		@Override
		public final boolean isAbandonedEmpire() {
			return false;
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
		public final int getPoints() {
			return 0;
		}

		@Override
		public final boolean isBarbarianCamp() {
			return false;
		}

		public final int getX() {
			return 0;
		}

		@Override
		public final int getLevel() {
			return 0;
		}

		/**
		 * Fixed type code 1 for alliances; users return 2 and independent cities return 3.
		 */
		@Override
		public final int getType() {
			return 1;
		}

	}

	/**
	 * User target, the only one of the three types that stores a capital mission id, holding id,
	 * points and the abandoned, barbarian and can-spy-capital flags. Level is not stored and
	 * always reads 0.
	 */
	public static class UsersItem implements Serializable, IEspionageTabItem {

		private static final long serialVersionUID = 6609140412229837223L;

		private boolean canSpyCapital;
		private int distance;
		private int holdingId;
		private int id;
		private boolean isAbandonedEmpire;
		private boolean isBarbarianCamp;
		private String name;
		private int points;
		private int spyCapitalMissionId;
		private int spyCount;
		private int x;
		private int y;

		/**
		 * Returns 0 until setSpyCapitalMissionId is called, because int fields start at 0.
		 */
		@Override
		public final int getSpyCapitalMissionId() {
			return spyCapitalMissionId;
		}

		@Override
		public final int getHoldingId() {
			return holdingId;
		}

		public final void setCanSpyCapital(boolean canSpyCapital) {
			this.canSpyCapital = canSpyCapital;
		}

		@Override
		public final boolean canSpyCapital() {
			return canSpyCapital;
		}

		/**
		 * The same three public flags as in AlliancesItem, which can be written directly or
		 * through the setters below.
		 */
		public boolean isPlaceholder;
		public boolean isActive;
		public boolean canInfiltrate;

		@Override
		public final boolean isPlaceholder() {
			return isPlaceholder;
		}

		public final void setPlaceholder(boolean isPlaceholder) {
			this.isPlaceholder = isPlaceholder;
		}

		@Override
		public final boolean isActive() {
			return isActive;
		}

		public final void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		@Override
		public final boolean canInfiltrate() {
			return canInfiltrate;
		}

		public final void setCanInfiltrate(boolean canInfiltrate) {
			this.canInfiltrate = canInfiltrate;
		}

		public final void setDistance(int distance) {
			this.distance = distance;
		}

		public final void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		public final void setId(int id) {
			this.id = id;
		}

		@Override
		public final int getDistance() {
			return distance;
		}

		public final int getY() {
			return y;
		}

		public final void setAbandonedEmpire(boolean isAbandonedEmpire) {
			this.isAbandonedEmpire = isAbandonedEmpire;
		}

		public final void setBarbarianCamp(boolean isBarbarianCamp) {
			this.isBarbarianCamp = isBarbarianCamp;
		}
		
		@Override
		public final boolean isAbandonedEmpire() {
			return isAbandonedEmpire;
		}

		public final void setName(String name) {
			this.name = name;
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

		public final void setPoints(int points) {
			this.points = points;
		}

		@Override
		public final int getPoints() {
			return points;
		}

		/**
		 * Users have no level field, so this constant keeps the interface satisfied.
		 */
		@Override
		public final int getLevel() {
			return 0;
		}

		public final void setSpyCapitalMissionId(int spyCapitalMissionId) {
			this.spyCapitalMissionId = spyCapitalMissionId;
		}

		public final void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		public final void setX(int x) {
			this.x = x;
		}

		public final void setY(int y) {
			this.y = y;
		}

		/**
		 * Type code 2 separates users from alliances (1) and independent cities (3) when only the
		 * interface is at hand.
		 */
		@Override
		public final int getType() {
			return 2;
		}

		@Override
		public final boolean isBarbarianCamp() {
			return isBarbarianCamp;
		}
		
		public final int getX() {
			return x;
		}

	}

	/**
	 * Independent city target that stores coordinates and a level but no points, holding or
	 * capital mission. Those getters return 0, and canSpyCapital, isAbandonedEmpire and
	 * isBarbarianCamp always return false.
	 */
	public static class IndependentCitiesItem implements Serializable,
			IEspionageTabItem {

		private static final long serialVersionUID = 425971869505841447L;

		private int distance;
		private int id;
		private int level;
		private String name;
		private int spyCount;
		private int x;
		private int y;

		@Override
		public final int getSpyCapitalMissionId() {
			return 0;
		}

		@Override
		public final int getHoldingId() {
			return 0;
		}

		public final void setDistance(int distance) {
			this.distance = distance;
		}

		@Override
		public final boolean canSpyCapital() {
			return false;
		}

		/**
		 * The same public flags as in the other two item types, and the getters below read these
		 * fields directly.
		 */
		public boolean isPlaceholder;
		public boolean isActive;
		public boolean canInfiltrate;

		@Override
		public final boolean isPlaceholder() {
			return isPlaceholder;
		}

		public final void setPlaceholder(boolean isPlaceholder) {
			this.isPlaceholder = isPlaceholder;
		}

		@Override
		public final boolean isActive() {
			return isActive;
		}

		public final void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		@Override
		public final boolean canInfiltrate() {
			return canInfiltrate;
		}

		public final void setCanInfiltrate(boolean canInfiltrate) {
			this.canInfiltrate = canInfiltrate;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setLevel(int level) {
			this.level = level;
		}

		public final void setName(String name) {
			this.name = name;
		}

		@Override
		public final int getDistance() {
			return distance;
		}

		public final int getY() {
			return y;
		}

		public final void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		public final void setX(int x) {
			this.x = x;
		}

		@Override
		public final boolean isAbandonedEmpire() {
			return false;
		}

		public final void setY(int y) {
			this.y = y;
		}

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final int getLevel() {
			return level;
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
		 * Cities have no points field, so this always returns 0.
		 */
		@Override
		public final int getPoints() {
			return 0;
		}

		/**
		 * Type code 3 identifies independent cities among the three item types.
		 */
		@Override
		public final int getType() {
			return 3;
		}

		@Override
		public final boolean isBarbarianCamp() {
			return false;
		}

		public final int getX() {
			return x;
		}

	}

	/**
	 * Returns the stored reference, so changing the returned array changes this entity's contents.
	 */
	public final AlliancesItem[] getAlliances() {
		return alliances;
	}

	/**
	 * Returns the same field as every other recall getter; there is only one here, but the history
	 * and last-page flags each have two getters.
	 */
	public final boolean getCanRecallAllSpies() {
		return canRecallAllSpies;
	}

	/**
	 * Same field as hasHistory(), so the two never disagree.
	 */
	public final boolean getHasHistory() {
		return hasHistory;
	}

	public final IndependentCitiesItem[] getIndependentCities() {
		return independentCities;
	}

	public final UsersItem[] getUsers() {
		return users;
	}

	public final void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	/**
	 * Same field as getIsLastPage().
	 */
	public final boolean isLastPage() {
		return isLastPage;
	}

	public final void setCanRecallAllSpies(boolean canRecallAllSpies) {
		this.canRecallAllSpies = canRecallAllSpies;
	}

	public final void setHasHistory(boolean hasHistory) {
		this.hasHistory = hasHistory;
	}

	public final void setIndependentCities(IndependentCitiesItem[] independentCities) {
		this.independentCities = independentCities;
	}

	public final void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public final void setUsers(UsersItem[] users) {
		this.users = users;
	}

	/**
	 * Returns the same field as getHasHistory, offered under a second name.
	 */
	public boolean hasHistory() {
		return hasHistory;
	}

	/**
	 * Returns the same field as isLastPage(), offered under a second name.
	 */
	public boolean getIsLastPage() {
		return isLastPage;
	}
}
