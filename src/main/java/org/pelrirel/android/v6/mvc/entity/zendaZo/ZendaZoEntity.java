/*
 * Holds one answer about realms as four arrays of entries (player, new, watched-player and
 * maintenance realms), plus top-level flags, a notice, an auto-login switch and optional privacy
 * actions. Each entry type is a plain holder with public fields and setters, so it can be filled
 * either by direct field writes or through the setters. Nothing here validates, copies or links
 * the values. PlayerRealmsItem and WatchedPlayersRealmsItem also expose their avatar and sanction
 * flags through RealmPlayerStatus, so callers can read both kinds the same way. Each entry type
 * declares its own nested LanguageInfo, so those holders are distinct types and cannot be passed
 * from one entry type to another.
 */
package org.pelrirel.android.v6.mvc.entity.zendaZo;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ZendaZoEntity extends BaseEntity {

	private static final long serialVersionUID = 966433566466263948L;
	
	/**
	 * All four arrays start null and stay null until a setter or a direct field write fills them,
	 * so code that iterates them must check for null first.
	 */
	public NewRealmsItem[] newRealms;
	public PlayerRealmsItem[] playerRealms;
	public WatchedPlayersRealmsItem[] watchedPlayersRealms;
	public RealmsInMaintenanceItem[] realmsInMaintenance;
	/**
	 * No setter exists for this flag or for notice, so only a direct field write changes them;
	 * until then this is false and notice is null.
	 */
	public boolean isRealmSelectionRequired;
	public String notice;
	
	/**
	 * Groups eight int settings that player, new and watched entries each hold by reference. All
	 * default to 0, and the class gives them no range or meaning. Only quests has a getter; the
	 * others are read as public fields.
	 */
	public static class ViewConfig implements Serializable{
		private static final long serialVersionUID = -8068071896368013007L;
		public int animationView;
        public int developments;
        public int globalMap;
        public int peopleFaces;
        public int quests;
        public int units;
        public int village;
        public int tutorial;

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

		/**
		 * The singular name still reads the quests field, so setQuest and a direct write to quests
		 * change the same value.
		 */
		public int getQuest() {
			return quests;
		}

		public void setQuest(int quest) {
			this.quests = quest;
		}

		public void setTutorial(int tutorial) {
			this.tutorial = tutorial;
		}

		public void setAnimationView(int animationView) {
			this.animationView = animationView;
		}
	}
	
	/**
	 * A realm entry that has sanction and avatar flags. It has two address fields, loginUrl (read
	 * by getUrl) and the private realmUrl (read by getRealmUrl); setting one never changes the
	 * other.
	 */
	public static class PlayerRealmsItem implements Serializable, RealmPlayerStatus  {
		private static final long serialVersionUID = 4568987252181963087L;
		public int id;
		public String name;
		public String speed;
		public String avatarUrl;
		public String loginUrl;
		public String lastLogin;
		public boolean isNewRealm;
		public boolean isRealmEnded;
		public boolean isLegacyRealm;
		public boolean hasAvatar;
		public boolean isAvatarBlocked;
		public boolean isInVacationMode;
		public boolean isSilenced;	
		public boolean isBanned;
		public boolean isBlocked;
		public LanguageInfo languageInfo;
		public ViewConfig viewConfig;
		public int rulesId;
		public boolean isDisabled;
		public boolean isSessionActive;
		
		/**
		 * Final accessors like this one cannot be overridden, so a subclass cannot change what
		 * RealmPlayerStatus callers or other readers see.
		 */
		public final int getId() {
			return id;
		}

		/**
		 * The realm's address (loginUrl).
		 */
		public final String getUrl() {
			return loginUrl;
		}

		/**
		 * True when the realm has ended.
		 */
		public final boolean isFinished() {
			// isRealmEnded() below reads the same field, so both methods always return the same
			// value.
			return isRealmEnded;
		}

		public final boolean isDisabled() {
			return isDisabled;
		}

		public final boolean isSessionActive() {
			// getIsSessionActive() returns this same field; isSessionActive has no setter, so only
			// a direct write sets it.
			return isSessionActive;
		}

		/** The realm type applied with the realm's language (its languageInfo version). */
		public final int getLocale() {
			// Reads languageInfo without a check, so calling this before languageInfo is set
			// throws NullPointerException.
			return languageInfo.version;
		}

		/**
		 * Each RealmPlayerStatus method here returns its matching field unchanged, with no
		 * combined logic; for example isBanned is not implied by isBlocked.
		 */
		@Override
		public final boolean hasAvatar() {			
			return hasAvatar;
		}

		@Override
		public final String getAvatarUrl() {
			return avatarUrl;
		}

		@Override
		public final boolean isSilenced() {
			return isSilenced;
		}

		@Override
		public final boolean isBanned() {
			return isBanned;
		}

		@Override
		public final boolean isBlocked() {
			return isBlocked;
		}

		@Override
		public final boolean isAvatarBlocked() {
			return isAvatarBlocked;
		}

		@Override
		public final boolean isInVacationMode() {
			return isInVacationMode;
		}	
		
		/**
		 * Only this LanguageInfo has accessors; its version is the value getLocale returns, and
		 * setVersion is the only way besides a direct write to change it.
		 */
		public static class LanguageInfo implements Serializable{
			private static final long serialVersionUID = -662565039237500804L;
			public String code;
			public int version;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public void setVersion(int version) {
				this.version = version;
			}
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public void setLastLogin(String lastLogin) {
			this.lastLogin = lastLogin;
		}

		public void setHasAvatar(boolean hasAvatar) {
			this.hasAvatar = hasAvatar;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setSilenced(boolean isSilenced) {
			this.isSilenced = isSilenced;
		}

		public void setBanned(boolean isBanned) {
			this.isBanned = isBanned;
		}

		public void setBlocked(boolean isBlocked) {
			this.isBlocked = isBlocked;
		}

		public void setAvatarBlocked(boolean isAvatarBlocked) {
			this.isAvatarBlocked = isAvatarBlocked;
		}

		public void setInVacationMode(boolean isInVacationMode) {
			this.isInVacationMode = isInVacationMode;
		}

		public void setRealmEnded(boolean isRealmEnded) {
			this.isRealmEnded = isRealmEnded;
		}

		public void setLegacyRealm(boolean isLegacyRealm) {
			this.isLegacyRealm = isLegacyRealm;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		/**
		 * Unlike the other fields this one is private, so it is reachable only through getRealmUrl
		 * and setRealmUrl, and it stays null until set.
		 */
		private String realmUrl;

		public String getRealmUrl() {
			return realmUrl;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setNewRealm(boolean isNewRealm) {
			this.isNewRealm = isNewRealm;
		}

		public String getName() {
			return name;
		}

		public String getSpeed() {
			return speed;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public boolean isRealmEnded() {
			return isRealmEnded;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		public LanguageInfo getLanguageInfo() {
			return languageInfo;
		}

		public String getLastLogin() {
			return lastLogin;
		}

		/**
		 * The Is-prefixed getter is the only method that reads isLegacyRealm; setLegacyRealm
		 * writes it.
		 */
		public boolean getIsLegacyRealm() {
			return isLegacyRealm;
		}

		public boolean getIsSessionActive() {
			return isSessionActive;
		}

		/**
		 * Returns the same field as isInVacationMode(), so the two names always agree.
		 */
		public boolean getIsInVacationMode() {
			return isInVacationMode;
		}
	}
	
	/**
	 * A realm entry without RealmPlayerStatus, so it has no avatar or sanction flags; instead it
	 * carries dateStarted and registrationType.
	 */
	public static class NewRealmsItem implements Serializable  {
		private static final long serialVersionUID = 775285669295611543L;
		public int id;
		public String name;
		public String speed;
		public String dateStarted;
		public String loginUrl;		
		public boolean isNewRealm;		
		public boolean isLegacyRealm;
		public LanguageInfo languageInfo;
		public boolean isSessionActive;
		/**
		 * Has a getter but no setter, so it is 0 unless a direct field write sets it.
		 */
		public int registrationType;

		public final boolean isSessionActive() {
			return isSessionActive;
		}

		/** How the player registers on this new realm (PelriRelV6App.registrationType). */
		public final int getRegistrationType() {
			return registrationType;
		}
		/**
		 * viewConfig and rulesId are ordinary instance fields even though they are declared
		 * between methods; rulesId is readable through getRulesId.
		 */
		public ViewConfig viewConfig;
		public int rulesId;
		
		/**
		 * A separate type from the other LanguageInfo classes with the same two fields but no
		 * accessors; setLanguageInfo here accepts only this nested type.
		 */
		public static class LanguageInfo implements Serializable{
			private static final long serialVersionUID = 3014844564158151823L;
			public String code;
			public int version;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public void setDateStarted(String dateStarted) {
			this.dateStarted = dateStarted;
		}

		public void setLegacyRealm(boolean isLegacyRealm) {
			this.isLegacyRealm = isLegacyRealm;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		private String realmUrl;

		public String getRealmUrl() {
			return realmUrl;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setNewRealm(boolean isNewRealm) {
			this.isNewRealm = isNewRealm;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getSpeed() {
			return speed;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		public int getRulesId() {
			return rulesId;
		}

		public String getDateStarted() {
			return dateStarted;
		}

		public boolean getIsLegacyRealm() {
			return isLegacyRealm;
		}
	}
	
	/**
	 * A realm entry tied to another player. It keeps three separate int ids: id (read by getId),
	 * playerId (read by getServerTypeId) and userId, which has only a setter. userName is returned
	 * by both getRegisterUid and getUserName.
	 */
	public static class WatchedPlayersRealmsItem implements Serializable, RealmPlayerStatus {
		private static final long serialVersionUID = -8026480677722450751L;
		public int id;
		public int playerId;
    	public String name;
        public String speed;
        public String loginUrl; 
        public String avatarUrl;  
        public String userName;
        public int userId;
        public String lastLogin;
        public boolean hasAvatar;
        public boolean isAvatarBlocked;
        public boolean isInVacationMode;
        public boolean isSilenced;	
		public boolean isBanned;
		public boolean isBlocked;
        public boolean isNewRealm;
        public boolean isRealmEnded;
		public boolean isLegacyRealm;
		public LanguageInfo languageInfo;
		public boolean isSessionActive;
		/**
		 * isVillageRealm and isZalbeTec have getters but no setters, so they change only through
		 * direct field writes and default to false.
		 */
		public boolean isVillageRealm;
		public boolean isZalbeTec;

		/** The watched player's id on the realm (sent as playerId to loadBabysatRealm). */
		public final int getServerTypeId() {
			// Returns playerId rather than id, so this differs from getId whenever the two fields
			// hold different values.
			return playerId;
		}

		/** The watched player's name (sent as name to loadBabysatRealm). */
		public final String getRegisterUid() {
			return userName;
		}

		/** The realm type applied with the realm's language (its languageInfo version). */
		public final int getLanguageId() {
			// Like getLocale in PlayerRealmsItem, this dereferences languageInfo directly and
			// throws NullPointerException if it was never set.
			return languageInfo.version;
		}

		/**
		 * Named getSessionActive here, while the other entry types use isSessionActive, so code
		 * written against one class's method name does not compile against the other.
		 */
		public final boolean getSessionActive() {
			return isSessionActive;
		}

		public final boolean isVillageRealm() {
			return isVillageRealm;
		}

		public final boolean isZalbeTec() {
			return isZalbeTec;
		}
		public ViewConfig viewConfig;
		public int rulesId;
		
        @Override
		public final boolean hasAvatar() {			
			return hasAvatar;
		}

		@Override
		public final String getAvatarUrl() {
			return avatarUrl;
		}

		@Override
		public final boolean isSilenced() {
			return isSilenced;
		}

		@Override
		public final boolean isBanned() {
			return isBanned;
		}

		@Override
		public final boolean isBlocked() {
			return isBlocked;
		}

		@Override
		public final boolean isAvatarBlocked() {
			return isAvatarBlocked;
		}

		@Override
		public final boolean isInVacationMode() {
			return isInVacationMode;
		}
		
		/**
		 * Separate nested type with no accessors; getLanguageInfo returns it as is, and its fields
		 * are read directly.
		 */
		public static class LanguageInfo implements Serializable{
			private static final long serialVersionUID = 9032750334435721465L;
			public String code;
			public int version;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setLastLogin(String lastLogin) {
			this.lastLogin = lastLogin;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setHasAvatar(boolean hasAvatar) {
			this.hasAvatar = hasAvatar;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setSilenced(boolean isSilenced) {
			this.isSilenced = isSilenced;
		}

		public void setBanned(boolean isBanned) {
			this.isBanned = isBanned;
		}

		public void setBlocked(boolean isBlocked) {
			this.isBlocked = isBlocked;
		}

		public void setAvatarBlocked(boolean isAvatarBlocked) {
			this.isAvatarBlocked = isAvatarBlocked;
		}

		public void setInVacationMode(boolean isInVacationMode) {
			this.isInVacationMode = isInVacationMode;
		}

		public void setLegacyRealm(boolean isLegacyRealm) {
			this.isLegacyRealm = isLegacyRealm;
		}

		public void setRealmEnded(boolean isRealmEnded) {
			this.isRealmEnded = isRealmEnded;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		private String realmUrl;

		public String getRealmUrl() {
			return realmUrl;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setNewRealm(boolean isNewRealm) {
			this.isNewRealm = isNewRealm;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getSpeed() {
			return speed;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public boolean isLegacyRealm() {
			return isLegacyRealm;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		public String getUserName() {
			return userName;
		}

		public LanguageInfo getLanguageInfo() {
			return languageInfo;
		}
	}
	
	/**
	 * A realm entry with no ViewConfig and no RealmPlayerStatus. Only name, speed and realmUrl
	 * have getters; id, loginUrl, dateRestarted, the flags and rulesId are read as public fields.
	 */
	public static class RealmsInMaintenanceItem implements Serializable {
		private static final long serialVersionUID = -9186864521181542397L;
		public int id;
    	public String name;
    	public String speed;
        public String loginUrl;
        public String dateRestarted;
        public boolean isNewRealm;
        public boolean isLegacyRealm;
        public LanguageInfo languageInfo;
        public int rulesId;
        
        /**
         * Its own LanguageInfo type again, with no accessors, accepted only by this entry's
         * setLanguageInfo.
         */
        public static class LanguageInfo implements Serializable{
			private static final long serialVersionUID = 8373843771345149715L;
			public String code;
			public int version;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public void setDateRestarted(String dateRestarted) {
			this.dateRestarted = dateRestarted;
		}

		public void setLegacyRealm(boolean isLegacyRealm) {
			this.isLegacyRealm = isLegacyRealm;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		private String realmUrl;

		public String getRealmUrl() {
			return realmUrl;
		}

		public void setRealmUrl(String realmUrl) {
			this.realmUrl = realmUrl;
		}

		public void setNewRealm(boolean isNewRealm) {
			this.isNewRealm = isNewRealm;
		}

		public String getName() {
			return name;
		}

		public String getSpeed() {
			return speed;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}
	}

	/**
	 * Each array getter returns the stored array itself, not a copy, so changing an element
	 * changes this entity; the result is null if nothing was stored.
	 */
	public NewRealmsItem[] getNewRealms() {
		return newRealms;
	}

	public PlayerRealmsItem[] getPlayerRealms() {
		return playerRealms;
	}

	public RealmsInMaintenanceItem[] getRealmsInMaintenance() {
		return realmsInMaintenance;
	}

	public WatchedPlayersRealmsItem[] getWatchedPlayersRealms() {
		return watchedPlayersRealms;
	}

	/**
	 * True when the server asks the player to choose a realm even if only one fits.
	 */
	public boolean isRealmSelectionRequired() {
		return isRealmSelectionRequired;
	}

	/**
	 * A notice to show before entering the realm, or null.
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * Array setters keep the caller's array as given, so later edits to that array show through
	 * the matching getter.
	 */
	public void setPlayerRealms(PlayerRealmsItem[] playerRealms) {
		this.playerRealms = playerRealms;
	}

	public void setNewRealms(NewRealmsItem[] newRealms) {
		this.newRealms = newRealms;
	}

	public void setRealmsInMaintenance(RealmsInMaintenanceItem[] realmsInMaintenance) {
		this.realmsInMaintenance = realmsInMaintenance;
	}

	public void setWatchedPlayersRealms(WatchedPlayersRealmsItem[] watchedPlayersRealms) {
		this.watchedPlayersRealms = watchedPlayersRealms;
	}

	/**
	 * Private and false until setAutoLoginDisabled is called; no other method here reads or
	 * changes it.
	 */
	private boolean autoLoginDisabled;

	public boolean isAutoLoginDisabled() {
		return autoLoginDisabled;
	}

	public void setAutoLoginDisabled(boolean autoLoginDisabled) {
		this.autoLoginDisabled = autoLoginDisabled;
	}

	/**
	 * The privacy actions of the account, when the answer holds them.
	 */
	private GDPRActions gdprActions;

	/**
	 * Returns null until setGdprActions is called, so callers must check before reading terms or
	 * erasure time.
	 */
	public GDPRActions getGdprActions() {
		return gdprActions;
	}

	public void setGdprActions(GDPRActions gdprActions) {
		this.gdprActions = gdprActions;
	}

	/**
	 * The terms of use to accept, whether an email is required, and the time until the account's
	 * data is erased.
	 */
	public static class GDPRActions implements Serializable {

		/**
		 * A fixed stream id for Java serialization; changing it makes earlier serialized instances
		 * of this class unreadable.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Getter names differ from field and setter names: getTerms reads termsOfUse,
		 * isEmailRequired reads email, and getErasureTimeLeft reads deleteAfter. JavaBeans-style
		 * tools that pair accessors by name treat each pair as two separate properties.
		 */
		private String termsOfUse;
		private boolean email;
		private long deleteAfter;

		public String getTerms() {
			return termsOfUse;
		}

		public void setTermsOfUse(String termsOfUse) {
			this.termsOfUse = termsOfUse;
		}

		public boolean isEmailRequired() {
			return email;
		}

		public void setEmail(boolean email) {
			this.email = email;
		}

		/**
		 * Returns deleteAfter unchanged, with no unit or conversion defined here; it is 0 until
		 * setDeleteAfter is called.
		 */
		public long getErasureTimeLeft() {
			return deleteAfter;
		}

		public void setDeleteAfter(long deleteAfter) {
			this.deleteAfter = deleteAfter;
		}
	}
}
