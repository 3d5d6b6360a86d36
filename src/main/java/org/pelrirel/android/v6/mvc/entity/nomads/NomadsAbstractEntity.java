package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

/**
 * Server answer with the nomads abstract data.
 */
public class NomadsAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String start;
	private String firstWave;
	private String realmStartDate;
	private String realmStartTime;
	private boolean nomadsInvasionStarted;
	private boolean nomadsInvasionRealm;
	private String era;
	private int contestants;
	private int lives;
	private int realm;
	private boolean canRegister;
	private int timeLeft;
	private RealmData realmData;
	private NextWave nextWave;

	public void setStart(String start) {
		this.start = start;
	}

	public void setFirstWave(String firstWave) {
		this.firstWave = firstWave;
	}

	public void setRealmStartDate(String realmStartDate) {
		this.realmStartDate = realmStartDate;
	}

	public void setRealmStartTime(String realmStartTime) {
		this.realmStartTime = realmStartTime;
	}

	public void setNomadsInvasionStarted(boolean nomadsInvasionStarted) {
		this.nomadsInvasionStarted = nomadsInvasionStarted;
	}

	public void setNomadsInvasionRealm(boolean nomadsInvasionRealm) {
		this.nomadsInvasionRealm = nomadsInvasionRealm;
	}

	public void setEra(String era) {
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
		private ZendaZoEntity.ViewConfig viewConfig;
		private ZendaZoEntity.PlayerRealmsItem.LanguageInfo languageInfo;

		public void setId(int id) {
			this.id = id;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		public void setLanguageInfo(ZendaZoEntity.PlayerRealmsItem.LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}


		public int getId() {
			return id;
		}

		/**
		 * The realm's language (its code), or null when the realm reports none.
		 */
		/** The realm type applied with the realm's language (its languageInfo version). */
		public int getLocale() {
			return languageInfo.version;
		}

		public ZendaZoEntity.PlayerRealmsItem.LanguageInfo getLanguage() {
			return languageInfo;
		}

		public ZendaZoEntity.ViewConfig getViewConfig() {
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

	/** The number of players taking part, shown in the headers. */
	public int getContestants() {
		return contestants;
	}

	/** The player has a realm in the invasion (isNomadsInvasionRealm): the header logs in to it. */
	public boolean isRegistered() {
		return nomadsInvasionRealm;
	}

	public String getEra() {
		return era;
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
