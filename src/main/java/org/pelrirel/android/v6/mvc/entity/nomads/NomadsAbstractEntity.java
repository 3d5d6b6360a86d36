package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the nomads abstract data.
 */
public class NomadsAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int start;
	private int firstWave;
	private String realmStartDate;
	private int realmStartTime;
	private boolean nomadsInvasionStarted;
	private boolean nomadsInvasionRealm;
	private int era;
	private int contestants;
	private int lives;
	private int realm;
	private boolean canRegister;
	private int timeLeft;
	private RealmData realmData;
	private NextWave nextWave;

	public void setStart(int start) {
		this.start = start;
	}

	public void setFirstWave(int firstWave) {
		this.firstWave = firstWave;
	}

	public void setRealmStartDate(String realmStartDate) {
		this.realmStartDate = realmStartDate;
	}

	public void setRealmStartTime(int realmStartTime) {
		this.realmStartTime = realmStartTime;
	}

	public void setNomadsInvasionStarted(boolean nomadsInvasionStarted) {
		this.nomadsInvasionStarted = nomadsInvasionStarted;
	}

	public void setNomadsInvasionRealm(boolean nomadsInvasionRealm) {
		this.nomadsInvasionRealm = nomadsInvasionRealm;
	}

	public void setEra(int era) {
		this.era = era;
	}

	public void setContestants(int contestants) {
		this.contestants = contestants;
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	public void setRealm(int realm) {
		this.realm = realm;
	}

	public void setCanRegister(boolean canRegister) {
		this.canRegister = canRegister;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setRealmData(RealmData realmData) {
		this.realmData = realmData;
	}

	public void setNextWave(NextWave nextWave) {
		this.nextWave = nextWave;
	}

	/**
	 * One next wave of the server data.
	 */
	public static class NextWave implements Serializable {

		private static final long serialVersionUID = 1L;

		private int number;
		private int timeLeft;

		public void setNumber(int number) {
			this.number = number;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public int getNumber() {
			return number;
		}

		public int getTimeLeft() {
			return timeLeft;
		}
	}

	/**
	 * One realm data of the server data.
	 */
	public static class RealmData implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private int rulesId;
		private String realmUrl;
		private ViewConfig viewConfig;

		public void setId(int id) {
			this.id = id;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		/**
		 * One view config of the server data.
		 */
		public static class ViewConfig implements Serializable {

			private static final long serialVersionUID = 1L;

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

		public int getId() {
			return id;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public String getRealmUrl() {
			return realmUrl;
		}
	}

	/**
	 * One start of the server data.
	 */
	public static class start implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One n of the server data.
	 */
	public static class n implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One first wave of the server data.
	 */
	public static class firstWave implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One realm start of the server data.
	 */
	public static class realmStart implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One realm start date of the server data.
	 */
	public static class realmStartDate implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One realm start time of the server data.
	 */
	public static class realmStartTime implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One era of the server data.
	 */
	public static class era implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One nul of the server data.
	 */
	public static class nul implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public int getLives() {
		return lives;
	}

	public NextWave getNextWave() {
		return nextWave;
	}

	public RealmData getRealmData() {
		return realmData;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public boolean canRegister() {
		return canRegister;
	}

	public int getRealm() {
		return realm;
	}
}
