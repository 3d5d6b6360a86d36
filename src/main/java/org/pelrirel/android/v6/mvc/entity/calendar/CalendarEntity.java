/*
 * Carries the calendar answer for the current realm: time remaining, end date, era number, endless
 * flag, realm name, instant limits, the alliance loyalty time coefficient, and arrays of latest
 * and upcoming Realm entries. Each Realm holds its number, dates, times, speed, address,
 * registration and vacation flags, a ZendaZoEntity.ViewConfig and a LanguageInfo. All fields are
 * private and reached through accessors. Some values, such as plannedEnd and a realm's speed, have
 * setters only. Several nested classes declare nothing beyond serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.calendar;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

/**
 * Server answer with the calendar data.
 */
public class CalendarEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private long remainingTime;
	/**
	 * Kept as a String and not parsed here, so getEndDate returns exactly what setEndDate stored.
	 */
	private String endDate;
	private boolean plannedEnd;
	private int eraNum;
	private boolean endless;
	private String realmName;
	private int maxInstantResearch;
	private int allianceLoyaltyStatusTimeCoeff;
	/**
	 * getLatestRealms and getUpcomingRealms return these arrays themselves, not copies. Both are
	 * null until their setters run, so callers check for null before looping.
	 */
	private Realm[] latestRealms;
	private Realm[] upcomingRealms;
	/**
	 * The realm's speed and its number of instant constructions, as the server writes them.
	 */
	private Number realmSpeed;
	private Number maxInstantConstruction;

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPlannedEnd(boolean plannedEnd) {
		this.plannedEnd = plannedEnd;
	}

	public void setEraNum(int eraNum) {
		this.eraNum = eraNum;
	}

	public void setEndless(boolean endless) {
		this.endless = endless;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public void setMaxInstantResearch(int maxInstantResearch) {
		this.maxInstantResearch = maxInstantResearch;
	}

	public void setAllianceLoyaltyStatusTimeCoeff(int allianceLoyaltyStatusTimeCoeff) {
		this.allianceLoyaltyStatusTimeCoeff = allianceLoyaltyStatusTimeCoeff;
	}

	public void setLatestRealms(Realm[] latestRealms) {
		this.latestRealms = latestRealms;
	}

	public void setUpcomingRealms(Realm[] upcomingRealms) {
		this.upcomingRealms = upcomingRealms;
	}

	public void setRealmSpeed(Number realmSpeed) {
		this.realmSpeed = realmSpeed;
	}

	/**
	 * Returns realmSpeed as a Number, so the caller picks the conversion. A Double of 1.5 gives 1
	 * through intValue() and 1.5 through doubleValue(). The result is null until setRealmSpeed
	 * runs, and calling either conversion on it then throws NullPointerException.
	 */
	public Number getSpeed() {
		return realmSpeed;
	}

	public void setMaxInstantConstruction(Number maxInstantConstruction) {
		this.maxInstantConstruction = maxInstantConstruction;
	}

	/**
	 * Reads maxInstantConstruction under a shorter name. Like getSpeed, it returns a Number that
	 * may be null.
	 */
	public Number getInstantConstruction() {
		return maxInstantConstruction;
	}

	/**
	 * One realm of the server data.
	 */
	public static class Realm implements Serializable {

		private static final long serialVersionUID = 1L;

		private int nomer;
		/**
		 * getStartDate returns this field, while its setter is named setStartData, so renaming the
		 * field means updating both accessors.
		 */
		private String startData;
		private String endDate;
		private String ioVersion;
		private long upcomingTime;
		private long openedTime;
		private String name;
		private int speed;
		private String realmUrl;
		private boolean hasReg;
		private int rulesId;
		/**
		 * Typed as ZendaZoEntity.ViewConfig, not the nested Realm.ViewConfig declared below.
		 * setViewConfig and getViewConfig take and return the ZendaZoEntity type, and the two
		 * types cannot be swapped.
		 */
		private ZendaZoEntity.ViewConfig viewConfig;
		private LanguageInfo lang;
		private boolean inVacationMode;
		private boolean newRealm;
		private int group;

		public int getGroup() {
			return group;
		}

		public void setGroup(int group) {
			this.group = group;
		}

		public void setNomer(int nomer) {
			this.nomer = nomer;
		}

		public void setStartData(String startData) {
			this.startData = startData;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setIoVersion(String ioVersion) {
			this.ioVersion = ioVersion;
		}

		public void setUpcomingTime(long upcomingTime) {
			this.upcomingTime = upcomingTime;
		}

		public void setOpenedTime(long openedTime) {
			this.openedTime = openedTime;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setHasReg(boolean hasReg) {
			this.hasReg = hasReg;
		}

		/**
		 * Whether the player has registered in this realm, so that logging in opens it.
		 */
		public boolean isLoggedIn() {
			return hasReg;
		}

		public String getStartDate() {
			return startData;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		public void setLang(LanguageInfo lang) {
			this.lang = lang;
		}

		public void setInVacationMode(boolean inVacationMode) {
			this.inVacationMode = inVacationMode;
		}

		public void setNewRealm(boolean newRealm) {
			this.newRealm = newRealm;
		}

		/**
		 * One view config of the server data.
		 */
		public static class ViewConfig implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * One int per view area, written by setters only. Because Realm stores a
			 * ZendaZoEntity.ViewConfig, an instance of this nested class is not reached through a
			 * Realm.
			 */
			private int village;
			private int peopleFaces;
			private int developments;
			private int globalMap;
			private int units;
			private int quest;
			private int tutorial;
			private int animationView;

			public void setVillage(int village) {
				this.village = village;
			}

			public void setPeopleFaces(int peopleFaces) {
				this.peopleFaces = peopleFaces;
			}

			public void setDevelopments(int developments) {
				this.developments = developments;
			}

			public void setGlobalMap(int globalMap) {
				this.globalMap = globalMap;
			}

			public void setUnits(int units) {
				this.units = units;
			}

			public void setQuest(int quest) {
				this.quest = quest;
			}

			public void setTutorial(int tutorial) {
				this.tutorial = tutorial;
			}

			public void setAnimationView(int animationView) {
				this.animationView = animationView;
			}
		}

		public String getName() {
			return name;
		}

		public ZendaZoEntity.ViewConfig getViewConfig() {
			return viewConfig;
		}

		public String getRealmUrl() {
			return realmUrl;
		}

		public int getNomer() {
			return nomer;
		}

		/**
		 * Reads hasReg, the same field isLoggedIn returns, so both always give the same answer.
		 */
		public boolean isHasReg() {
			return hasReg;
		}

		public boolean isInVacationMode() {
			return inVacationMode;
		}

		public LanguageInfo getLang() {
			return lang;
		}

		public long getUpcomingTime() {
			return upcomingTime;
		}

		public long getOpenedTime() {
			return openedTime;
		}
	}

	/**
	 * One language info of the server data.
	 */
	public static class LanguageInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String code;
		/**
		 * Has a setter but no getter; getCode is the only reader in this class.
		 */
		private long version;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setVersion(long version) {
			this.version = version;
		}
	}

	/**
	 * One value of the server data.
	 */
	public static class value implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One n of the server data.
	 */
	public static class n implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One realms arra of the server data.
	 */
	public static class realmsArra implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One his of the server data.
	 */
	public static class his implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One latest realms of the server data.
	 */
	public static class latestRealms implements Serializable {

		/**
		 * The class latestRealms, like upcomingRealms below, has no fields. The realm lists of
		 * this entity are the Realm arrays behind getLatestRealms and getUpcomingRealms.
		 */
		private static final long serialVersionUID = 1L;
	}

	/**
	 * One upcoming realms of the server data.
	 */
	public static class upcomingRealms implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public boolean isEndless() {
		return endless;
	}

	public Realm[] getLatestRealms() {
		return latestRealms;
	}

	public Realm[] getUpcomingRealms() {
		return upcomingRealms;
	}

	public String getRealmName() {
		return realmName;
	}

	public int getEraNum() {
		return eraNum;
	}

	public String getEndDate() {
		return endDate;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public int getMaxInstantResearch() {
		return maxInstantResearch;
	}

	public int getAllianceLoyaltyStatusTimeCoeff() {
		return allianceLoyaltyStatusTimeCoeff;
	}
}
