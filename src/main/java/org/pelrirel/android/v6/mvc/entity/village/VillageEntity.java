/*
 * Holds one village screen's state as a tree of plain serializable beans. The root carries flags,
 * counters, messages and references to nested types for resources, buildings, holdings, missions,
 * widget panels, popups and rewards. Nearly every member is a field with a getter, a setter or
 * both. There is no validation, no initial value beyond Java's zero values, and arrays, lists and
 * maps are kept by reference. Several fields can be written through two differently named setters,
 * such as setLeftWidgets and setBottomLeftPanel, and whichever is called last wins. The only
 * computed members are hasWidgets, hasCastlesOrRallyPoints, hasAnyHoldings, the holdings' getType
 * codes and hasYoutubeMessages; Missions shows one set of counts, timers and arrays under several
 * interface method names.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.anniversaryReward.AnniversaryRewardEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.login.StillfrontIdEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EvlaVia;

/**
 * Extends MissionsAbstractEntity and overrides its getMissionsData and getMissions, so both return
 * the one missions field. The root declares no Serializable itself, so whether a VillageEntity can
 * be serialized depends on that parent class.
 */
public class VillageEntity extends MissionsAbstractEntity {

	/**
	 * Primitive fields such as this one read as false or 0 when never set, so a reader cannot tell
	 * an absent value from a real false or 0. The object and array fields below read as null
	 * instead.
	 */
	private boolean success;
	private String name;
	private int userId;
	private String background;
	private Resources resources;
	private boolean isLocked;
	private ZendaZoEntity.ViewConfig viewConfig;
	private BottomMenuHint questHint;
	/**
	 * Written by both setLeftWidgets and setBottomLeftPanel; the later call replaces the earlier
	 * value.
	 */
	private WidgetPanel leftWidgets;
	/**
	 * Written by both setRightWidgets and setBottomRightPanel; the later call wins.
	 */
	private WidgetPanel rightWidgets;
	/**
	 * Written by setUpkeepMultiplierLevel and by setUpkeepLevel; both store the int as given.
	 */
	private int upkeepMultiplierLevel;
	/**
	 * Written by setUpkeepMultiplierPercent and by setUpkeepPercent; a double, so fractional
	 * percentages such as 12.5 are kept.
	 */
	private double upkeepMultiplierPercent;
	private int cityX;
	private int cityY;
	private int playerId;
	private boolean isNewRealm;
	private int newRealmId;
	private boolean hasAlliance;
	private boolean hasLorleZo;
	private boolean hasAnyBarrackBuilt;
	private boolean isPollSmallScreen;
	private TimedDiamonds timedDiamonds;
	private RestartEraReward restartEraReward;
	/**
	 * Written by setNewRelics and by setRelics, and read by getNewRelics.
	 */
	private Relics newRelics;
	/**
	 * Written by setDailyMissions and by setDailyQuest; same SideWidget type as wheelOfFortune and
	 * tenHoursIncome, but a separate object.
	 */
	private SideWidget dailyMissions;
	private ActsOfRulling actsOfRulling;
	private String guestRegisterMessage;
	private FyberInfo fyberInfo;
	private boolean blackMarketHealerActive;
	private AnniversaryRewardEntity anniversaryReward;
	private String welcomeBackMessage;
	private OnlineRewardInfo onlineRewardInfo;
	/**
	 * Written by setBarbarianSpecialOfferEntity and by setBarbarianSpecialOffer.
	 */
	private BarbarianSpecialOfferEntity barbarianSpecialOfferEntity;
	private Dungeon dungeon;
	private ChatConfirmation chatConfirmation;
	/**
	 * Public, so code can assign it directly as well as through setAnimations; getAnimations
	 * returns whatever either route stored last.
	 */
	public AnimationsItem[] animations;
	private boolean isBannedInChat;
	/**
	 * setAvailableChats stores the caller's map itself, so later changes to that map show up
	 * through getAvailableChats.
	 */
	private Map<String, String> availableChats;
	private GreatTempleInfo greatTempleInfo;
	/**
	 * Written by setNomadsStarted and by setNomadsInvasionStarted, and read by isNomadsStarted.
	 */
	private boolean isNomadsStarted;
	private String nomadThreatLevel;
	private int nomadAttackCoef;
	private boolean isNomadsEnded;
	private String nomadsEndedMessage;
	private boolean isNomadsInvasion;
	private boolean isInVacationMode;
	private String vacationModeEndDate;
	private boolean canStopVacationMode;
	private String governmentReminderMessage;
	/**
	 * A long, so sizes above Integer.MAX_VALUE fit. Each DownloadItem keeps its own size as a
	 * String, and nothing here sums them into this field.
	 */
	private long totalSize;
	private DownloadItem[] downloads;
	private BuildingsItem[] buildings;
	private TabBar tabBar;
	/**
	 * Any IMissions payload: the village's own Missions or those of a standalone MissionsEntity.
	 */
	private IMissions missions;
	private int governmentId;
	private String serverDate;
	private int unreadMessagesCount;
	private Popup popup;
	private int villageId;
	private int villageType;
	private int rulesId;
	private boolean hasNews;
	private boolean hasPoll;
	private boolean hasPollGlow;
	private boolean hasInvites;
	private boolean hasChangeRealm;
	private Holdings holdings;
	private boolean hasInviteLink;
	private boolean rateAppShowGoogleRate;
	private boolean rateAppNoReward;
	private SimpleResourcesEntity rateAppReward;
	private String updateAppMessage;
	/**
	 * Written by setStfConnectRewardMessage and by setStfConnectMessage.
	 */
	private StfConnectEntity.ConnectMessage stfConnectRewardMessage;
	private TimelineNotificationData timelineNotificationData;
	private boolean showActivityLog;
	private String newRealmPromotionMessage;
	private boolean hasNewRealmForPromotion;
	private boolean hasFirebaseChat;
	private String[] villagerHints;
	private boolean hasSecondPurchaseBonus;
	private SignWithPartnerData signWithPartnerData;
	/**
	 * Written by setPopScreenInfluencerVideos and by setPopInfluencersScreen.
	 */
	private boolean popScreenInfluencerVideos;
	/**
	 * Written by setShowInfluencerVideos and by setHasInfluencersVideos. It is also one of the two
	 * inputs of hasYoutubeMessages.
	 */
	private boolean showInfluencerVideos;
	private boolean forcePollsScreenLoad;
	/**
	 * Written by its own setter and by setStfInfo.
	 */
	private StillfrontIdEntity stillfrontData;
	private boolean hasTimelineNotification;
	/**
	 * Written by setHasNewInfluencerVideos and by setHasNewInfluencersVideos.
	 */
	private boolean hasNewInfluencerVideos;
	/**
	 * Its own SideWidget object, independent of dailyMissions and tenHoursIncome even though they
	 * share the type.
	 */
	private SideWidget wheelOfFortune;
	private boolean hasItemShop;
	private boolean hasReturningEmperor;
	/**
	 * Written by setTenHoursIncome and by setIncome10Hour.
	 */
	private SideWidget tenHoursIncome;
	private Tavern tavern;
	private EvlaVia evlaVia;
	private boolean hasNewBank;
	/**
	 * Uses the same OnlineRewardInfo type as onlineRewardInfo and redChest, but each is a separate
	 * field holding its own object, or null when unset.
	 */
	private OnlineRewardInfo blueChest;
	private OnlineRewardInfo redChest;

	/**
	 * Holds incoming and outgoing mission lists with their timers, exposed through the MissionsData
	 * and IMissions interfaces. The alliance and personal arrays are stored and returned as given,
	 * never copied.
	 */
	public static class Missions implements Serializable, MissionsData, IMissions {

		/**
		 * A fixed serialVersionUID lets instances serialized earlier still deserialize after
		 * compatible changes. Changing the value makes those older streams fail with
		 * InvalidClassException.
		 */
		private static final long serialVersionUID = -1056869492888338716L;
		/**
		 * One count behind three getters: getIncommingAttacks, getIncomingAttacks and
		 * getMissionCount. It is written by setIncommingAttacks or setIncomingAttacks.
		 */
		private int incommingAttacks;
		/**
		 * Written by setIncommingAllianceAttacks or setIncomingAllianceAttacks, and read by
		 * getIncommingAllianceAttacks.
		 */
		private int incommingAllianceAttacks;
		/**
		 * Written by setAllianceAttacksTimer or setAllianceTimer, and read by getRemainingTime.
		 */
		private long allianceAttacksTimer;
		/**
		 * Written by setPersonalAttacksTimer or setOwnOutgoing, and read by getEndTime.
		 */
		private long personalAttacksTimer;
		/**
		 * Written by setIncomingAttacksTimer or setOwnIncoming, and read by both getStartTime and
		 * getServerTime.
		 */
		private long incomingAttacksTimer;
		/**
		 * Returned by getAllianceMissions, getCompletedMissions and getAlliance, all as the same
		 * array object.
		 */
		private AllianceItem[] alliance;
		/**
		 * Returned by getPersonalMissions, getActiveMissions and getPersonal, all as the same
		 * array object.
		 */
		private PersonalItem[] personal;

		/**
		 * The three time getters each return one timer field: start is the incoming attacks
		 * timer, end the personal attacks timer, remaining the alliance attacks timer.
		 */
		@Override
		public final long getRemainingTime() {
			return allianceAttacksTimer;
		}

		@Override
		public final long getEndTime() {
			return personalAttacksTimer;
		}

		@Override
		public final long getStartTime() {
			return incomingAttacksTimer;
		}

		@Override
		public final IMissionItem[] getPersonalMissions() {
			// Hands out the PersonalItem[] itself, typed as IMissionItem[] through Java array
			// covariance. Storing any other IMissionItem type into the returned array throws
			// ArrayStoreException at run time.
			return personal;
		}

		@Override
		public final IMissionItem[] getAllianceMissions() {
			// Same covariance rule as getPersonalMissions: the result is really an AllianceItem[],
			// so only AllianceItem elements can be stored into it.
			return alliance;
		}

		public final void setIncommingAttacks(int incommingAttacks) {
			this.incommingAttacks = incommingAttacks;
		}

		public final void setIncommingAllianceAttacks(int incommingAllianceAttacks) {
			this.incommingAllianceAttacks = incommingAllianceAttacks;
		}

		public final void setAllianceAttacksTimer(long allianceAttacksTimer) {
			this.allianceAttacksTimer = allianceAttacksTimer;
		}

		public final void setPersonalAttacksTimer(long personalAttacksTimer) {
			this.personalAttacksTimer = personalAttacksTimer;
		}

		public final void setIncomingAttacksTimer(long incomingAttacksTimer) {
			this.incomingAttacksTimer = incomingAttacksTimer;
		}

		public final void setAlliance(AllianceItem[] alliance) {
			this.alliance = alliance;
		}

		public final void setPersonal(PersonalItem[] personal) {
			this.personal = personal;
		}

		@Override
		public final int getIncommingAttacks() {
			return incommingAttacks;
		}

		@Override
		public final int getIncomingAttacks() {
			return incommingAttacks;
		}


		/**
		 * The MissionData view of these missions, as MissionsEntity.Missions gives it: the mission
		 * count is the incoming attacks, the active missions the personal ones, the completed
		 * missions the alliance ones, and the server time the incoming attacks timer.
		 */
		@Override
		public final long getServerTime() {
			return incomingAttacksTimer;
		}

		@Override
		public final int getMissionCount() {
			return incommingAttacks;
		}

		@Override
		public final IMissionItem[] getActiveMissions() {
			return personal;
		}

		@Override
		public final IMissionItem[] getCompletedMissions() {
			return alliance;
		}

		@Override
		public final int getIncommingAllianceAttacks() {
			return incommingAllianceAttacks;
		}

		@Override
		public final IMissionItem[] getPersonal() {
			return personal;
		}

		@Override
		public final IMissionItem[] getAlliance() {
			return alliance;
		}

		/**
		 * One alliance mission row. It has no holding fields, so isHoldingDestroyed is fixed at
		 * false, while PersonalItem stores that flag.
		 */
		public static class AllianceItem implements Serializable, IMissionItem {

			private static final long serialVersionUID = 1845421723756255393L;
			private int direction;
			private String from;
			private int id;
			private boolean isOwnMission;
			private int subType;
			private String tab;
			private int timeLeft;
			private String to;
			private int type;

			public final void setDirection(int direction) {
				this.direction = direction;
			}

			public final void setFrom(String from) {
				this.from = from;
			}

			public final void setId(int id) {
				this.id = id;
			}

			public final void setOwnMission(boolean isOwnMission) {
				this.isOwnMission = isOwnMission;
			}

			public final void setSubType(int subType) {
				this.subType = subType;
			}

			public final void setTab(String tab) {
				this.tab = tab;
			}

			public final void setTo(String to) {
				this.to = to;
			}

			public final void setType(int type) {
				this.type = type;
			}

			@Override
			public final void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			@Override
			public final int getDirection() {
				return direction;
			}

			@Override
			public final String getFrom() {
				return from;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			@Override
			public final int getSubType() {
				return subType;
			}

			@Override
			public final String getTab() {
				return tab;
			}

			@Override
			public final String getTo() {
				return to;
			}

			@Override
			public final int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public final int getType() {
				return type;
			}

			/**
			 * Returns false whatever the other fields hold, because alliance items keep no holding
			 * state.
			 */
			@Override
			public final boolean isHoldingDestroyed() {
				return false;
			}
		}

		/**
		 * A personal mission row: it has every AllianceItem field plus enemyHoldingType and
		 * isHoldingDestroyed.
		 */
		public static class PersonalItem implements Serializable, IMissionItem {

			private static final long serialVersionUID = 2775584190151430224L;
			private int direction;
			private int id;
			private boolean isOwnMission;
			private int timeLeft;
			private int type;
			private int subType;
			private String from;
			private String tab;
			private String to;
			private int enemyHoldingType;
			private boolean isHoldingDestroyed;

			public final void setDirection(int direction) {
				this.direction = direction;
			}

			public final void setId(int id) {
				this.id = id;
			}

			public final void setOwnMission(boolean isOwnMission) {
				this.isOwnMission = isOwnMission;
			}

			public final void setType(int type) {
				this.type = type;
			}

			public final void setSubType(int subType) {
				this.subType = subType;
			}

			public final void setFrom(String from) {
				this.from = from;
			}

			public final void setTab(String tab) {
				this.tab = tab;
			}

			public final void setTo(String to) {
				this.to = to;
			}

			public final void setEnemyHoldingType(int enemyHoldingType) {
				this.enemyHoldingType = enemyHoldingType;
			}

			public final void setHoldingDestroyed(boolean isHoldingDestroyed) {
				this.isHoldingDestroyed = isHoldingDestroyed;
			}

			@Override
			public final String getFrom() {
				return from;
			}

			@Override
			public final String getTo() {
				return to;
			}

			@Override
			public final String getTab() {
				return tab;
			}

			@Override
			public final boolean isHoldingDestroyed() {
				// Returns the stored flag, which stays false until setHoldingDestroyed(true) is
				// called.
				return isHoldingDestroyed;
			}

			@Override
			public final int getDirection() {
				return direction;
			}

			@Override
			public final int getSubType() {
				return subType;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final int getType() {
				return type;
			}

			@Override
			public final int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			@Override
			public final void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}
		}

		/*
		 * The village parser's names for the timer and count setters above: "timers" holds
		 * ownIncoming, alliance and ownOutgoing.
		 */
		public final void setOwnIncoming(long ownIncoming) {
			// Writes incomingAttacksTimer. For example, after setOwnIncoming(120), both
			// getStartTime and getServerTime return 120.
			this.incomingAttacksTimer = ownIncoming;
		}

		public final void setAllianceTimer(long allianceTimer) {
			// Writes allianceAttacksTimer, the value getRemainingTime returns.
			// setAllianceAttacksTimer writes the same field, and the later call wins.
			this.allianceAttacksTimer = allianceTimer;
		}

		public final void setOwnOutgoing(long ownOutgoing) {
			// Writes personalAttacksTimer, the value getEndTime returns; it shares that field with
			// setPersonalAttacksTimer.
			this.personalAttacksTimer = ownOutgoing;
		}

		public final void setIncomingAttacks(int incomingAttacks) {
			// Same field as setIncommingAttacks. For example, setIncomingAttacks(3) makes
			// getIncommingAttacks, getIncomingAttacks and getMissionCount all return 3.
			this.incommingAttacks = incomingAttacks;
		}

		public final void setIncomingAllianceAttacks(int incomingAllianceAttacks) {
			// Same field as setIncommingAllianceAttacks, read back by getIncommingAllianceAttacks.
			this.incommingAllianceAttacks = incomingAllianceAttacks;
		}
	}

	/**
	 * Plain holder for five independent counters; each reads 0 until it is set, and none is
	 * derived from another.
	 */
	public static class TabBar implements Serializable {

		private static final long serialVersionUID = -6385345837767714160L;
		private int babysitterVisitCount;
		private int messageCount;
		private int chestCount;
		private int questCount;
		private int sessionLogsCount;

		public final int getBabysitterVisitCount() {
			return babysitterVisitCount;
		}

		public final void setBabysitterVisitCount(int babysitterVisitCount) {
			this.babysitterVisitCount = babysitterVisitCount;
		}

		public final int getMessageCount() {
			return messageCount;
		}

		public final void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public final int getChestCount() {
			return chestCount;
		}

		public final void setChestCount(int chestCount) {
			this.chestCount = chestCount;
		}

		public final int getQuestCount() {
			return questCount;
		}

		public final void setQuestCount(int questCount) {
			this.questCount = questCount;
		}

		public final int getSessionLogsCount() {
			return sessionLogsCount;
		}

		public final void setSessionLogsCount(int sessionLogsCount) {
			this.sessionLogsCount = sessionLogsCount;
		}
	}

	/**
	 * Declares no serialVersionUID, so Java derives one from the class's shape. Adding or removing
	 * a member changes that value and makes instances serialized before the change unreadable.
	 */
	public static class BottomMenuHint implements Serializable {

		private int offlinePush;
		private int id;
		/**
		 * A byte, so only -128 to 127 fit. An int passed to setTab needs an explicit cast, which
		 * keeps only the low 8 bits; for example, (byte) 200 becomes -56.
		 */
		private byte tab;
		private String goal;
		/**
		 * Stored as given; nothing in this class interprets it or compares it with a clock.
		 */
		private int showAfter;

		public final int getOfflinePush() {
			return offlinePush;
		}

		public final void setOfflinePush(int offlinePush) {
			this.offlinePush = offlinePush;
		}

		public final int getId() {
			return id;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final byte getTab() {
			return tab;
		}

		public final void setTab(byte tab) {
			this.tab = tab;
		}

		public final String getGoal() {
			return goal;
		}

		public final void setGoal(String goal) {
			this.goal = goal;
		}

		public final int getShowAfter() {
			return showAfter;
		}

		public final void setShowAfter(int showAfter) {
			this.showAfter = showAfter;
		}
	}

	/**
	 * Flags and widgets for one panel. Each enable method only sets its flag to true. The three
	 * public flags can also be written directly, and setTutorialFirstOfferForceLoad takes a value
	 * either way. Like BottomMenuHint, it declares no serialVersionUID.
	 */
	public static class WidgetPanel implements Serializable {

		private WidgetConfig config;
		/**
		 * Public, so it can be written directly as well as through enableLimitStartOffer;
		 * getHasLimitStartOffer reads this same field.
		 */
		public boolean hasLimitStartOffer;
		/**
		 * Public like hasLimitStartOffer; enableLimitStartOfferNew and direct writes both reach
		 * it, and getHasLimitStartOfferNew reads it.
		 */
		public boolean hasLimitStartOfferNew;
		private boolean hasLorleZoRewards;
		private boolean hasTournament;
		private boolean hasTutorialFirstOffer;
		private boolean hasTutorialFirstOfferForceLoad;
		private boolean hasZalviRel;
		private boolean hasValdaRix;
		/**
		 * Kept by reference: setWidgets stores the caller's array, and getWidgets returns that
		 * same array.
		 */
		private VillageWidget[] widgets;
		private boolean hasLorroVioPromo;
		/**
		 * Public, so direct writes and enableEvlaVia both reach it; getHasEvlaVia reads it back.
		 */
		public boolean hasEvlaVia;
		private boolean hasThreeDaysReward;
		private boolean fyberHidden;
		private boolean adFree;
		private boolean fyberCompleted;

		/** Whether the Fyber ad widget is hidden on this panel. */
		public final boolean isFyberHidden() {
			return fyberHidden;
		}

		public final void setFyberHidden(boolean fyberHidden) {
			this.fyberHidden = fyberHidden;
		}

		/** Whether the player bought the ad-free option. */
		public final boolean isAdFree() {
			return adFree;
		}

		public final void setAdFree(boolean adFree) {
			this.adFree = adFree;
		}

		/** Whether today's Fyber offer was already completed. */
		public final boolean isFyberCompleted() {
			return fyberCompleted;
		}

		public final void setFyberCompleted(boolean fyberCompleted) {
			this.fyberCompleted = fyberCompleted;
		}

		public final WidgetConfig getConfig() {
			return config;
		}

		public final void setConfig(WidgetConfig config) {
			this.config = config;
		}

		public final VillageWidget[] getWidgets() {
			return widgets;
		}

		public final void setWidgets(VillageWidget[] widgets) {
			this.widgets = widgets;
		}

		public final boolean hasWidgets() {
			// The null test runs first, so a null array never reaches the length read. Examples:
			// null gives false, a zero-length array gives false, and one element gives true;
			// length < 1 is the same as length == 0 because array lengths are never negative.
			return !(widgets == null || widgets.length < 1);
		}

		public final boolean getHasLimitStartOfferNew() {
			return hasLimitStartOfferNew;
		}

		/**
		 * Only ever sets true, so calling it more than once changes nothing; it offers no way to
		 * clear the flag.
		 */
		public final void enableLimitStartOfferNew() {
			this.hasLimitStartOfferNew = true;
		}

		public final boolean getHasTournament() {
			return hasTournament;
		}

		public final void enableTournament() {
			this.hasTournament = true;
		}

		public final boolean getHasLimitStartOffer() {
			return hasLimitStartOffer;
		}

		public final void enableLimitStartOffer() {
			this.hasLimitStartOffer = true;
		}

		public final boolean getHasThreeDaysReward() {
			return hasThreeDaysReward;
		}

		public final void enableThreeDaysReward() {
			this.hasThreeDaysReward = true;
		}

		public final boolean getHasTutorialFirstOfferForceLoad() {
			return hasTutorialFirstOfferForceLoad;
		}

		/**
		 * Unlike the enable methods it takes a value, so this flag can be cleared as well as set.
		 */
		public final void setTutorialFirstOfferForceLoad(
				boolean hasTutorialFirstOfferForceLoad) {
			this.hasTutorialFirstOfferForceLoad = hasTutorialFirstOfferForceLoad;
		}

		public final void enableLorleZoRewards() {
			this.hasLorleZoRewards = true;
		}

		public final boolean getHasTutorialFirstOffer() {
			return this.hasTutorialFirstOffer;
		}

		public final void enableTutorialFirstOffer() {
			this.hasTutorialFirstOffer = true;
		}

		public final void enableZalviRel() {
			this.hasZalviRel = true;
		}

		public final void enableValdaRix() {
			this.hasValdaRix = true;
		}

		public final void enableLorroVioPromo() {
			this.hasLorroVioPromo = true;
		}

		public final boolean getHasLorroVioPromo() {
			return hasLorroVioPromo;
		}

		public final void enableEvlaVia() {
			this.hasEvlaVia = true;
		}

		public final boolean getHasEvlaVia() {
			return hasEvlaVia;
		}
	}

	/**
	 * Three int settings plus a separate offset. Values are stored as given, with no unit
	 * conversion or range check.
	 */
	public static class WidgetConfig implements Serializable {

		private int switchSeconds;
		private int initialSwitchSecondsOffset;
		private int widgetStartIndex;

		public final int getSwitchSeconds() {
			return switchSeconds;
		}

		public final void setSwitchSeconds(int switchSeconds) {
			this.switchSeconds = switchSeconds;
		}

		public final int getInitialSwitchSecondsOffset() {
			return initialSwitchSecondsOffset;
		}

		public final void setInitialSwitchSecondsOffset(
				int initialSwitchSecondsOffset) {
			this.initialSwitchSecondsOffset = initialSwitchSecondsOffset;
		}

		public final int getWidgetStartIndex() {
			return widgetStartIndex;
		}

		public final void setWidgetStartIndex(int widgetStartIndex) {
			this.widgetStartIndex = widgetStartIndex;
		}

		/**
		 * A field separate from initialSwitchSecondsOffset; setting one leaves the other
		 * unchanged.
		 */
		private int offset;

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}
	}

	/**
	 * Groups the personal and alliance holdings. Either part is null until it is set, so callers
	 * must check before calling hasAnyHoldings or hasCastlesOrRallyPoints on it.
	 */
	public static class Holdings implements Serializable {

		private static final long serialVersionUID = -5139715384052125481L;
		private Personal personal;
		private Alliance alliance;
		/**
		 * Only stored and returned here; it does not feed hasCastlesOrRallyPoints.
		 */
		private boolean hasHiddenAllianceHoldings;

		public final Personal getPersonal() {
			return personal;
		}

		public final void setPersonal(Personal personal) {
			this.personal = personal;
		}

		public final Alliance getAlliance() {
			return alliance;
		}

		public final void setAlliance(Alliance alliance) {
			this.alliance = alliance;
		}

		public final boolean isHasHiddenAllianceHoldings() {
			return hasHiddenAllianceHoldings;
		}

		public final void setHasHiddenAllianceHoldings(
				boolean hasHiddenAllianceHoldings) {
			this.hasHiddenAllianceHoldings = hasHiddenAllianceHoldings;
		}

		/**
		 * Alliance holdings. Castles and rally points share the AllianceHoldingItem interface
		 * and differ only in the type code they report.
		 */
		public static class Alliance implements Serializable {

			private static final long serialVersionUID = -7719629879305921521L;
			private CastlesItem[] castles;
			private RallyPointsItem[] rallyPoints;

			public final CastlesItem[] getCastles() {
				return castles;
			}

			public final void setCastles(CastlesItem[] castles) {
				this.castles = castles;
			}

			public final RallyPointsItem[] getRallyPoints() {
				return rallyPoints;
			}

			public final void setRallyPoints(RallyPointsItem[] rallyPoints) {
				this.rallyPoints = rallyPoints;
			}

			/**
			 * Null arrays count as empty, and each null test comes before its length read. For
			 * example, castles null plus one rally point gives true, and two empty arrays give
			 * false.
			 */
			public final boolean hasCastlesOrRallyPoints() {
				return (castles != null && castles.length > 0)
						|| (rallyPoints != null && rallyPoints.length > 0);
			}

			/**
			 * A castle entry. getType always returns 22 and isUnderConstruction always returns
			 * false; hasFortress and getHasFortress read the same field.
			 */
			public static class CastlesItem implements Serializable, AllianceHoldingItem {

				private static final long serialVersionUID = 3331384375808438604L;
				private int distance;
				private int number;
				private int army;
				private boolean hasFortress;
				private String name;
				private int id;

				public final void setDistance(int distance) {
					this.distance = distance;
				}

				@Override
				public final int getDistance() {
					return distance;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				public final void setArmy(int army) {
					this.army = army;
				}

				@Override
				public final int getArmy() {
					return army;
				}

				public final void setHasFortress(boolean hasFortress) {
					this.hasFortress = hasFortress;
				}

				public final boolean getHasFortress() {
					return hasFortress;
				}

				@Override
				public final boolean hasFortress() {
					return hasFortress;
				}

				public final void setName(String name) {
					this.name = name;
				}

				@Override
				public final String getName() {
					return name;
				}

				public final void setId(int id) {
					this.id = id;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final int getType() {
					return 22;
				}

				@Override
				public final boolean isUnderConstruction() {
					return false;
				}
			}

			/**
			 * Copies CastlesItem member for member. The two share no base class, so a field added
			 * to one does not appear in the other. getType returns 21 instead of 22.
			 */
			public static class RallyPointsItem implements Serializable, AllianceHoldingItem {

				private static final long serialVersionUID = -3537170833620507324L;
				private int distance;
				private int number;
				private int army;
				private boolean hasFortress;
				private String name;
				private int id;

				public final void setDistance(int distance) {
					this.distance = distance;
				}

				@Override
				public final int getDistance() {
					return distance;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				public final void setArmy(int army) {
					this.army = army;
				}

				@Override
				public final int getArmy() {
					return army;
				}

				public final void setHasFortress(boolean hasFortress) {
					this.hasFortress = hasFortress;
				}

				public final boolean getHasFortress() {
					return hasFortress;
				}

				@Override
				public final boolean hasFortress() {
					return hasFortress;
				}

				public final void setName(String name) {
					this.name = name;
				}

				@Override
				public final String getName() {
					return name;
				}

				public final void setId(int id) {
					this.id = id;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final int getType() {
					return 21;
				}

				@Override
				public final boolean isUnderConstruction() {
					return false;
				}
			}
		}

		/**
		 * Five arrays of personal holdings, each stored by reference and null until set. Each item
		 * kind reports its own getType: provinces 1 or 2, colonies 3, trade posts 4, military
		 * posts 5, vassals 6. Code holding a PersonalHoldingItem can therefore tell the kinds
		 * apart without instanceof.
		 */
		public static class Personal implements Serializable {

			private static final long serialVersionUID = -2690160548580919561L;
			private ProvincesItem[] provinces;
			private ColoniesItem[] colonies;
			private MilitaryPostsItem[] militaryPosts;
			private TradePostsItem[] tradePosts;
			private VassalsItem[] vassals;

			public final ProvincesItem[] getProvinces() {
				return provinces;
			}

			public final void setProvinces(ProvincesItem[] provinces) {
				this.provinces = provinces;
			}

			public final ColoniesItem[] getColonies() {
				return colonies;
			}

			public final void setColonies(ColoniesItem[] colonies) {
				this.colonies = colonies;
			}

			public final MilitaryPostsItem[] getMilitaryPosts() {
				return militaryPosts;
			}

			public final void setMilitaryPosts(MilitaryPostsItem[] militaryPosts) {
				this.militaryPosts = militaryPosts;
			}

			public final TradePostsItem[] getTradePosts() {
				return tradePosts;
			}

			public final void setTradePosts(TradePostsItem[] tradePosts) {
				this.tradePosts = tradePosts;
			}

			public final VassalsItem[] getVassals() {
				return vassals;
			}

			public final void setVassals(VassalsItem[] vassals) {
				this.vassals = vassals;
			}

			/**
			 * True as soon as any kind of holding is present. Provinces need two or more entries,
			 * while every other kind needs only one. For example, one province and nothing else
			 * gives false, two provinces give true, and one province plus one dormelix gives true. A
			 * null array counts the same as an empty one.
			 */
			public final boolean hasAnyHoldings() {
				// a single province does not count as a holding
				if (provinces != null && provinces.length > 1) {
					return true;
				}
				// The checks run in order and return at the first match, so later arrays are not
				// examined once one qualifies.
				if (colonies != null && colonies.length > 0) {
					return true;
				}
				if (militaryPosts != null && militaryPosts.length > 0) {
					return true;
				}
				if (tradePosts != null && tradePosts.length > 0) {
					return true;
				}
				if (vassals != null && vassals.length > 0) {
					return true;
				}
				// Reached only when provinces has at most one entry and every other array is null
				// or empty.
				return false;
			}

			/**
			 * A province entry. Its type code comes from isCapital, not from a fixed constant like
			 * the other kinds.
			 */
			public static class ProvincesItem implements Serializable, PersonalHoldingItem {

				private static final long serialVersionUID = -4429719453373104993L;
				private int number;
				private boolean isCapital;
				private int id;
				private boolean isUnderConstruction;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setCapital(boolean isCapital) {
					this.isCapital = isCapital;
				}

				public final void setUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final int getType() {
					// Returns 1 when isCapital is true and 2 otherwise. For example,
					// setCapital(true) gives 1, while a fresh item gives 2 because isCapital
					// starts false.
					return isCapital ? 1 : 2;
				}

				@Override
				public final boolean isUnderConstruction() {
					return isUnderConstruction;
				}

				@Override
				public final int getNumber() {
					return number;
				}
			}

			/**
			 * A colony entry; getType is fixed at 3, and only number, id and the construction flag
			 * vary between instances.
			 */
			public static class ColoniesItem implements Serializable, PersonalHoldingItem {

				private static final long serialVersionUID = 4031910922978513819L;
				private int number;
				private int id;
				private boolean isUnderConstruction;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final boolean isUnderConstruction() {
					return isUnderConstruction;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				@Override
				public final int getType() {
					return 3;
				}
			}

			/**
			 * A military post entry; getType is fixed at 5.
			 */
			public static class MilitaryPostsItem implements Serializable, PersonalHoldingItem {

				private static final long serialVersionUID = 5735667734800352571L;
				private int number;
				private int id;
				private boolean isUnderConstruction;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final boolean isUnderConstruction() {
					return isUnderConstruction;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				@Override
				public final int getType() {
					return 5;
				}
			}

			/**
			 * A trade post entry; getType is fixed at 4.
			 */
			public static class TradePostsItem implements Serializable, PersonalHoldingItem {

				private static final long serialVersionUID = 494901601576993119L;
				private int number;
				private int id;
				private boolean isUnderConstruction;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final boolean isUnderConstruction() {
					return isUnderConstruction;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				@Override
				public final int getType() {
					return 4;
				}
			}

			/**
			 * A dormelix entry; its type is fixed at 6.
			 */
			public static class VassalsItem implements Serializable, PersonalHoldingItem {

				private static final long serialVersionUID = 3243606603496726403L;
				private int number;
				private int id;
				private boolean isUnderConstruction;

				public final void setId(int id) {
					this.id = id;
				}

				public final void setUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}

				public final void setNumber(int number) {
					this.number = number;
				}

				@Override
				public final int getId() {
					return id;
				}

				@Override
				public final boolean isUnderConstruction() {
					return isUnderConstruction;
				}

				@Override
				public final int getNumber() {
					return number;
				}

				@Override
				public final int getType() {
					return 6;
				}
			}

		}
	}

	/**
	 * One building on the village view: image, screen position, level, stage, two timers and a
	 * badge position. Level and stage are Strings, so they are not compared numerically here.
	 */
	public static class BuildingsItem implements Serializable {

		private static final long serialVersionUID = 2592240037079139491L;
		private String img;
		private String view;
		private boolean isNotClickable;
		private int y;
		private String level;
		private String stage;
		/**
		 * A separate value from researchTimeLeft; setting one leaves the other unchanged.
		 */
		private long timeLeft;
		private long researchTimeLeft;
		private int buildingTypeId;
		private int badgeX;
		private int badgeY;
		private int x;

		public final String getImg() {
			return img;
		}

		public final void setImg(String img) {
			this.img = img;
		}

		public final void setView(String view) {
			this.view = view;
		}

		public final int getY() {
			return y;
		}

		public final void setY(int y) {
			this.y = y;
		}

		public final String getLevel() {
			return level;
		}

		public final void setLevel(String level) {
			this.level = level;
		}

		public final String getStage() {
			return stage;
		}

		public final void setStage(String stage) {
			this.stage = stage;
		}

		public final boolean isNotClickable() {
			return isNotClickable;
		}

		/**
		 * The argument is stored as is, so passing true marks the building as not clickable,
		 * whatever the parameter name suggests.
		 */
		public final void setNotClickable(boolean clickable) {
			this.isNotClickable = clickable;
		}

		public final void setTimeLeft(long leftTime) {
			this.timeLeft = leftTime;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final int getX() {
			return x;
		}

		public final void setX(int x) {
			this.x = x;
		}

		public final long getResearchTimeLeft() {
			return researchTimeLeft;
		}

		public final void setResearchTimeLeft(long researchTimeLeft) {
			this.researchTimeLeft = researchTimeLeft;
		}

		public final int getBuildingTypeId() {
			return buildingTypeId;
		}

		public final void setBuildingTypeId(int buildingType) {
			this.buildingTypeId = buildingType;
		}

		public final int getBadgeX() {
			return badgeX;
		}

		public final void setBadgeX(int badgeX) {
			this.badgeX = badgeX;
		}

		public final int getBadgeY() {
			return badgeY;
		}

		public final void setBadgeY(int badgeY) {
			this.badgeY = badgeY;
		}
	}

	/**
	 * Amounts are long, except availableDiamonds, which is an int. The limit-reached flags are
	 * separate fields and are not derived from the amounts.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 6377310048069856380L;
		private int availableDiamonds;
		private long gold;
		private long wood;
		private long iron;
		private long stone;
		/**
		 * A String held alongside the int happinessLevel and happinessTrend; nothing here converts
		 * one into another.
		 */
		private String happiness;
		private int happinessLevel;
		private int happinessTrend;
		private boolean hasHappiness;
		/**
		 * The hasPopulation and isPopulationLimitReached flags are set on their own; none of them
		 * is computed from this count.
		 */
		private int population;
		private boolean hasPopulation;
		private boolean maxPopulationEarlyWarning;
		private boolean goldLimitReached;
		private boolean woodLimitReached;
		private boolean ironLimitReached;
		private boolean stoneLimitReached;
		private boolean isPopulationLimitReached;

		public final int getAvailableDiamonds() {
			return availableDiamonds;
		}

		public final void setAvailableDiamonds(int availableDiamonds) {
			this.availableDiamonds = availableDiamonds;
		}

		public final long getGold() {
			return gold;
		}

		public final void setGold(long gold) {
			this.gold = gold;
		}

		public final String getHappiness() {
			return happiness;
		}

		public final void setHappiness(String happiness) {
			this.happiness = happiness;
		}

		public final int getHappinessLevel() {
			return happinessLevel;
		}

		public final void setHappinessLevel(int happinessLevel) {
			this.happinessLevel = happinessLevel;
		}

		public final void setHappinessTrend(int happinessTrend) {
			this.happinessTrend = happinessTrend;
		}

		public final int getPopulation() {
			return population;
		}

		public final void setPopulation(int population) {
			this.population = population;
		}

		public final boolean isMaxPopulationEarlyWarning() {
			return maxPopulationEarlyWarning;
		}

		public final void setMaxPopulationEarlyWarning(
				boolean maxPopulationEarlyWarning) {
			this.maxPopulationEarlyWarning = maxPopulationEarlyWarning;
		}

		public final int getHappinessTrend() {
			return happinessTrend;
		}

		public final void setGoldLimitReached(boolean limitReached) {
			this.goldLimitReached = limitReached;
		}

		public final boolean isGoldLimitReached() {
			return goldLimitReached;
		}

		public final boolean isWoodLimitReached() {
			return woodLimitReached;
		}

		public final void setWoodLimitReached(boolean woodLimitReached) {
			this.woodLimitReached = woodLimitReached;
		}

		public final boolean isIronLimitReached() {
			return ironLimitReached;
		}

		public final void setIronLimitReached(boolean ironLimitReached) {
			this.ironLimitReached = ironLimitReached;
		}

		public final boolean isStoneLimitReached() {
			return stoneLimitReached;
		}

		public final void setStoneLimitReached(boolean stoneLimitReached) {
			this.stoneLimitReached = stoneLimitReached;
		}

		public final boolean isPopulationLimitReached() {
			return isPopulationLimitReached;
		}

		public final void setPopulationLimitReached(boolean populationLimitReached) {
			this.isPopulationLimitReached = populationLimitReached;
		}

		public final long getWood() {
			return wood;
		}

		public final void setWood(long wood) {
			this.wood = wood;
		}

		public final long getIron() {
			return iron;
		}

		public final void setIron(long iron) {
			this.iron = iron;
		}

		public final long getStone() {
			return stone;
		}

		public final void setStone(long stone) {
			this.stone = stone;
		}

		public final boolean getHasHappiness() {
			return hasHappiness;
		}

		public final void setHasHappiness(boolean hasHappiness) {
			this.hasHappiness = hasHappiness;
		}

		public final boolean getHasPopulation() {
			return hasPopulation;
		}

		public final void setHasPopulation(boolean hasPopulation) {
			this.hasPopulation = hasPopulation;
		}
	}

	/**
	 * Holds two parallel sets of fields: headerImageUrl and headImageUrl, buttonInfo and button,
	 * footerText and footer. Each field has its own getter and setter, so filling one leaves its
	 * partner null.
	 */
	public static class Popup implements Serializable {

		private String headerImageUrl;
		private String text;
		private String footerText;
		private ButtonInfo buttonInfo;
		private String title;
		private String headerActionUrl;

		public final String getHeaderImageUrl() {
			return headerImageUrl;
		}

		public final void setHeaderImageUrl(String headerImageUrl) {
			this.headerImageUrl = headerImageUrl;
		}

		public final String getText() {
			return text;
		}

		public final void setText(String text) {
			this.text = text;
		}

		public final String getFooterText() {
			return footerText;
		}

		public final void setFooterText(String footerText) {
			this.footerText = footerText;
		}

		public final ButtonInfo getButtonInfo() {
			return buttonInfo;
		}

		public final void setButtonInfo(ButtonInfo buttonInfo) {
			this.buttonInfo = buttonInfo;
		}

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final String getHeaderActionUrl() {
			return headerActionUrl;
		}

		public final void setHeaderActionUrl(String headerActionUrl) {
			this.headerActionUrl = headerActionUrl;
		}

		/**
		 * Independent of headerImageUrl: setHeadImageUrl does not touch it, and getHeaderImageUrl
		 * never reads this field.
		 */
		private String headImageUrl;

		public String getHeadImageUrl() {
			return headImageUrl;
		}

		public void setHeadImageUrl(String headImageUrl) {
			this.headImageUrl = headImageUrl;
		}

		/**
		 * Independent of buttonInfo; a popup may carry either button, both or neither.
		 */
		private ButtonInfo button;

		public ButtonInfo getButton() {
			return button;
		}

		public void setButton(ButtonInfo button) {
			this.button = button;
		}

		/**
		 * Independent of footerText; setFooter and setFooterText each write only their own field.
		 */
		private String footer;

		public String getFooter() {
			return footer;
		}

		public void setFooter(String footer) {
			this.footer = footer;
		}
	}

	/**
	 * Four strings stored exactly as given; neither URL is checked or parsed here.
	 */
	public static class ButtonInfo implements Serializable {

		private String actionUrl;
		private String imageUrl;
		private String title;
		private String type;

		public final String getActionUrl() {
			return actionUrl;
		}

		public final void setActionUrl(String actionUrl) {
			this.actionUrl = actionUrl;
		}

		public final String getImageUrl() {
			return imageUrl;
		}

		public final void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final void setType(String type) {
			this.type = type;
		}

		public final String getType() {
			return type;
		}
	}

	/**
	 * timeLeft is an int here, while most other timeLeft fields in this class are long.
	 */
	public static class TimedDiamonds implements Serializable {

		private static final long serialVersionUID = -1803884951755733105L;
		private int timeLeft;
		private int diamonds;

		public final int getTimeLeft() {
			return timeLeft;
		}

		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public final int getDiamonds() {
			return diamonds;
		}

		public final void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}
	}

	/**
	 * availableDiamonds is a long here, while Resources keeps its diamond count as an int.
	 */
	public static class BarbarianSpecialOfferEntity implements Serializable {

		private long availableDiamonds;
		private int chestId;
		private int maxMultiplier;
		private int price;
		private long timeLeft;

		public final long getAvailableDiamonds() {
			return availableDiamonds;
		}

		public final void setAvailableDiamonds(long availableDiamonds) {
			this.availableDiamonds = availableDiamonds;
		}

		public final int getChestId() {
			return chestId;
		}

		public final void setChestId(int chestId) {
			this.chestId = chestId;
		}

		public final int getMaxMultiplier() {
			return maxMultiplier;
		}

		public final void setMaxMultiplier(int maxMultiplier) {
			this.maxMultiplier = maxMultiplier;
		}

		public final int getPrice() {
			return price;
		}

		public final void setPrice(int price) {
			this.price = price;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	public static class FyberInfo implements Serializable {

		private int amountCanClaim;
		private boolean canView;

		public final int getAmountCanClaim() {
			return amountCanClaim;
		}

		public final void setAmountCanClaim(int amountCanClaim) {
			this.amountCanClaim = amountCanClaim;
		}

		public final boolean isCanView() {
			return canView;
		}

		public final void setCanView(boolean canView) {
			this.canView = canView;
		}
	}

	/**
	 * Used by dailyMissions, wheelOfFortune and tenHoursIncome, each with its own object.
	 * getHasNotification and hasNotification return the same field.
	 */
	public static class SideWidget implements Serializable {

		private boolean show;
		private boolean hasNotification;

		public final boolean isShow() {
			return show;
		}

		public final void setShow(boolean show) {
			this.show = show;
		}

		public final boolean getHasNotification() {
			return hasNotification;
		}

		public final void setHasNotification(boolean hasNotification) {
			this.hasNotification = hasNotification;
		}

		/**
		 * Not final, unlike getHasNotification, so a subclass could override it and make the two
		 * disagree.
		 */
		public boolean hasNotification() {
			return hasNotification;
		}
	}

	public static class RestartEraReward implements Serializable {

		private static final long serialVersionUID = -1030219146084897349L;
		private String header;
		private String title;
		private String description;
		private int diamonds;
		private int items;

		public final String getHeader() {
			return header;
		}

		public final void setHeader(String header) {
			this.header = header;
		}

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final String getDescription() {
			return description;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final int getDiamonds() {
			return diamonds;
		}

		public final void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public final int getItems() {
			return items;
		}

		public final void setItems(int items) {
			this.items = items;
		}
	}

	/**
	 * list and relicsInfo are stored and returned by reference, so changes made through a getter's
	 * result change this object too.
	 */
	public static class Relics implements Serializable {

		private static final long serialVersionUID = -581009385161991922L;
		private ArrayList<Relic> list;
		private Map<String, RelicInfo> relicsInfo;
		private Totem totem;

		public final ArrayList<Relic> getList() {
			return list;
		}

		public final void setList(ArrayList<Relic> list) {
			this.list = list;
		}

		public final Map<String, RelicInfo> getRelicsInfo() {
			return relicsInfo;
		}

		public final void setRelicsInfo(Map<String, RelicInfo> relicsInfo) {
			this.relicsInfo = relicsInfo;
		}

		public final Totem getTotem() {
			return totem;
		}

		public final void setTotem(Totem totem) {
			this.totem = totem;
		}
	}

	public static class ActsOfRulling implements Serializable {

		private static final long serialVersionUID = -4335995661104850984L;
		private boolean showNotification;
		private int actsToStart;
		private long timeLeft;

		public final boolean isShowNotification() {
			return showNotification;
		}

		public final void setShowNotification(boolean showNotification) {
			this.showNotification = showNotification;
		}

		public final int getActsToStart() {
			return actsToStart;
		}

		public final void setActsToStart(int actsToStart) {
			this.actsToStart = actsToStart;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * Used for onlineRewardInfo, blueChest and redChest. onlineRewardId is public with a getter
	 * but no setter, so it can only be written directly.
	 */
	public static class OnlineRewardInfo implements Serializable {

		private static final long serialVersionUID = 8169277933970996459L;
		private boolean canClaim;
		private long timeLeft;
		private int currentStep;

		public final boolean isCanClaim() {
			return canClaim;
		}

		public final void setCanClaim(boolean canClaim) {
			this.canClaim = canClaim;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public final void setCurrentStep(int currentStep) {
			this.currentStep = currentStep;
		}

		public int onlineRewardId;

		public int getOnlineRewardId() {
			return onlineRewardId;
		}
	}

	public static class ChatConfirmation implements Serializable {

		private String banner;
		private String disclaimer;
		private String buttonText;
		private String checkBoxText;
		private boolean accepted;

		public final String getBanner() {
			return banner;
		}

		public final void setBanner(String banner) {
			this.banner = banner;
		}

		public final String getDisclaimer() {
			return disclaimer;
		}

		public final void setDisclaimer(String disclaimer) {
			this.disclaimer = disclaimer;
		}

		public final String getButtonText() {
			return buttonText;
		}

		public final void setButtonText(String buttonText) {
			this.buttonText = buttonText;
		}

		public final String getCheckBoxText() {
			return checkBoxText;
		}

		public final void setCheckBoxText(String checkBoxText) {
			this.checkBoxText = checkBoxText;
		}

		public final boolean isAccepted() {
			return accepted;
		}

		public final void setAccepted(boolean accepted) {
			this.accepted = accepted;
		}

		/**
		 * The form gson/vaillage/VillageParser calls; it fills checkBoxText (getCheckBoxText).
		 */
		public void setCheckboxText(String checkboxText) {
			// Writes the same field as setCheckBoxText; if both are called, the later value wins.
			this.checkBoxText = checkboxText;
		}
	}

	public static class Dungeon implements Serializable {

		private int hits;

		public final int getHits() {
			return hits;
		}

		public final void setHits(int hits) {
			this.hits = hits;
		}
	}

	/**
	 * The fields X and Y are capitalized. setX and setY assign them without this because the
	 * parameters, x and y, are different names.
	 */
	public static class AnimationsItem implements Serializable {

		private static final long serialVersionUID = 8035246379532810782L;
		private String src;
		private int X;
		private int Y;

		public final String getSrc() {
			return src;
		}

		public final void setSrc(String src) {
			this.src = src;
		}

		public final int getX() {
			return X;
		}

		public final void setX(int x) {
			X = x;
		}

		public final int getY() {
			return Y;
		}

		public final void setY(int y) {
			Y = y;
		}
	}

	/**
	 * Amounts are int here, unlike the long amounts in Resources; a value above Integer.MAX_VALUE
	 * cannot be held.
	 */
	public static class GreatTempleInfo implements Serializable {

		private static final long serialVersionUID = 4506374858054873471L;
		private int wood;
		private int stone;
		private int iron;
		private int gold;
		private String title;
		private String description;
		private boolean hasRights;

		public final int getWood() {
			return wood;
		}

		public final void setWood(int wood) {
			this.wood = wood;
		}

		public final int getStone() {
			return stone;
		}

		public final void setStone(int stone) {
			this.stone = stone;
		}

		public final int getIron() {
			return iron;
		}

		public final void setIron(int iron) {
			this.iron = iron;
		}

		public final int getGold() {
			return gold;
		}

		public final void setGold(int gold) {
			this.gold = gold;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final boolean getHasRights() {
			return hasRights;
		}

		public final void setHasRights(boolean hasRights) {
			this.hasRights = hasRights;
		}
	}

	/**
	 * fileSize is a String, while the root's totalSize is a long, so the two are not directly
	 * comparable without parsing.
	 */
	public static class DownloadItem implements Serializable {

		private static final long serialVersionUID = -4664237842338361077L;
		private String fileSize;
		private String imagePackId;
		private String module;
		private String path;
		private String version;
		private boolean update;

		public final String getImagePackId() {
			return imagePackId;
		}

		public final void setImagePackId(String imagePackId) {
			this.imagePackId = imagePackId;
		}

		public final String getModule() {
			return module;
		}

		public final void setModule(String module) {
			this.module = module;
		}

		public final String getPath() {
			return path;
		}

		public final void setPath(String path) {
			this.path = path;
		}

		public final String getVersion() {
			return version;
		}

		public final void setVersion(String version) {
			this.version = version;
		}

		public final void setUpdate(boolean update) {
			this.update = update;
		}

		public final void setFileSize(String fileSize) {
			this.fileSize = fileSize;
		}
	}

	/**
	 * Type, title and description stored as given; the root's hasTimelineNotification flag is a
	 * separate field and is not derived from this object.
	 */
	public static class TimelineNotificationData implements Serializable {

		private static final long serialVersionUID = -5042942397369315157L;
		private int type;
		private String title;
		private String description;

		public final void setType(int type) {
			this.type = type;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Points to WidgetsConfigs and PopupsConfigs; both are null until set.
	 */
	public static class SignWithPartnerData implements Serializable {

		private static final long serialVersionUID = 1718424404054921354L;
		private String signWithPartner;
		private boolean isAvailable;
		private WidgetsConfigs widgetsConfigs;
		private PopupsConfigs popupsConfigs;

		public final void setSignWithPartner(String signWithPartner) {
			this.signWithPartner = signWithPartner;
		}

		public final void setAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		public final void setWidgetsConfigs(WidgetsConfigs widgetsConfigs) {
			this.widgetsConfigs = widgetsConfigs;
		}

		public final WidgetsConfigs getWidgetsConfigs() {
			return widgetsConfigs;
		}

		public final void setPopupsConfigs(PopupsConfigs popupsConfigs) {
			this.popupsConfigs = popupsConfigs;
		}

		public final PopupsConfigs getPopupsConfigs() {
			return popupsConfigs;
		}

		public final String getSignWithPartner() {
			return signWithPartner;
		}
	}

	/**
	 * Wraps a single Invite, which is null until setInvite is called.
	 */
	public static class WidgetsConfigs implements Serializable {

		private static final long serialVersionUID = -2137799615605851837L;
		private Invite invite;

		public final void setInvite(Invite invite) {
			this.invite = invite;
		}

		public final Invite getInvite() {
			return invite;
		}
	}

	/**
	 * An active flag and an int version, both stored as given.
	 */
	public static class Invite implements Serializable {

		private static final long serialVersionUID = 9015967283955543906L;
		private boolean isActive;
		private int version;

		public final void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		public final boolean isActive() {
			return isActive;
		}

		public final int getVersion() {
			return version;
		}

		public final void setVersion(int version) {
			this.version = version;
		}
	}

	/**
	 * Holds the two popup configs, each null until set.
	 */
	public static class PopupsConfigs implements Serializable {

		private static final long serialVersionUID = 7292736310669300817L;
		private ChangeUsername changeUsername;
		private ViberConnect viberConnect;

		public final void setChangeUsername(ChangeUsername changeUsername) {
			this.changeUsername = changeUsername;
		}

		public final ChangeUsername getChangeUsername() {
			return changeUsername;
		}

		public final void setViberConnect(ViberConnect viberConnect) {
			this.viberConnect = viberConnect;
		}

		public final ViberConnect getViberConnect() {
			return viberConnect;
		}
	}

	/**
	 * requiredFields is stored and returned by reference, so edits to the returned array change
	 * this object.
	 */
	public static class ChangeUsername implements Serializable {

		private static final long serialVersionUID = 3881625727766007075L;
		private boolean hasFields;
		private boolean canBeClosed;
		private PrefilledFields prefilledFields;
		private String[] requiredFields;

		public final void setHasFields(boolean hasFields) {
			this.hasFields = hasFields;
		}

		public final void setCanBeClosed(boolean canBeClosed) {
			this.canBeClosed = canBeClosed;
		}

		public final void setPrefilledFields(PrefilledFields prefilledFields) {
			this.prefilledFields = prefilledFields;
		}

		public final PrefilledFields getPrefilledFields() {
			return prefilledFields;
		}

		public final void setRequiredFields(String[] requiredFields) {
			this.requiredFields = requiredFields;
		}

		public final String[] getRequiredFields() {
			return requiredFields;
		}

		public final boolean isCanBeClosed() {
			return canBeClosed;
		}
	}

	public static class ViberConnect implements Serializable {

		private static final long serialVersionUID = 3992336904574409319L;
		private boolean hasFields;
		private boolean canBeClosed;

		public final void setHasFields(boolean hasFields) {
			this.hasFields = hasFields;
		}

		public final void setCanBeClosed(boolean canBeClosed) {
			this.canBeClosed = canBeClosed;
		}
	}

	/**
	 * One prefilled username, null until set.
	 */
	public static class PrefilledFields implements Serializable {

		private static final long serialVersionUID = 6531039794565965695L;
		private String username;

		public final void setUsername(String username) {
			this.username = username;
		}

		public final String getUsername() {
			return username;
		}
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final void setAnimations(AnimationsItem[] animations) {
		this.animations = animations;
	}

	public final Dungeon getDungeon() {
		return dungeon;
	}

	public final void setDungeon(Dungeon dungeon) {
		this.dungeon = dungeon;
	}

	public final Resources getResources() {
		return resources;
	}

	public final void setResources(Resources resources) {
		this.resources = resources;
	}

	public final void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public final ZendaZoEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public final void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public final BottomMenuHint getQuestHint() {
		return questHint;
	}

	public final void setQuestHint(BottomMenuHint questHint) {
		this.questHint = questHint;
	}

	/**
	 * Reads the field that both setLeftWidgets and setBottomLeftPanel write.
	 */
	public final WidgetPanel getLeftWidgets() {
		return leftWidgets;
	}

	public final void setLeftWidgets(WidgetPanel leftWidgets) {
		this.leftWidgets = leftWidgets;
	}

	public final boolean getHasItemShop() {
		return hasItemShop;
	}

	public final void setHasItemShop(boolean hasItemShop) {
		this.hasItemShop = hasItemShop;
	}

	/**
	 * Reads the field that both setRightWidgets and setBottomRightPanel write.
	 */
	public final WidgetPanel getRightWidgets() {
		return rightWidgets;
	}

	public final void setRightWidgets(WidgetPanel rightWidgets) {
		this.rightWidgets = rightWidgets;
	}

	public final int getUpkeepMultiplierLevel() {
		return upkeepMultiplierLevel;
	}

	public final void setUpkeepMultiplierLevel(int upkeepMultiplierLevel) {
		this.upkeepMultiplierLevel = upkeepMultiplierLevel;
	}

	public final double getUpkeepMultiplierPercent() {
		return upkeepMultiplierPercent;
	}

	public final void setUpkeepMultiplierPercent(double upkeepMultiplierPercent) {
		this.upkeepMultiplierPercent = upkeepMultiplierPercent;
	}

	public final int getCityX() {
		return cityX;
	}

	public final void setCityX(int cityX) {
		this.cityX = cityX;
	}

	public final int getCityY() {
		return cityY;
	}

	public final void setCityY(int cityY) {
		this.cityY = cityY;
	}

	public final int getPlayerId() {
		return playerId;
	}

	public final void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public final boolean getHasAlliance() {
		return hasAlliance;
	}

	public final void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public final boolean getHasLorleZo() {
		return hasLorleZo;
	}

	public final void setHasLorleZo(boolean hasLorleZo) {
		this.hasLorleZo = hasLorleZo;
	}

	public final void setHasAnyBarrackBuilt(boolean hasAnyBarrackBuilt) {
		this.hasAnyBarrackBuilt = hasAnyBarrackBuilt;
	}

	public final boolean isPollSmallScreen() {
		return isPollSmallScreen;
	}

	public final void setPollSmallScreen(boolean isPollSmallScreen) {
		this.isPollSmallScreen = isPollSmallScreen;
	}

	public final TimedDiamonds getTimedDiamonds() {
		return timedDiamonds;
	}

	public final void setTimedDiamonds(TimedDiamonds timedDiamonds) {
		this.timedDiamonds = timedDiamonds;
	}

	public final RestartEraReward getRestartEraReward() {
		return restartEraReward;
	}

	public final void setRestartEraReward(RestartEraReward restartEraReward) {
		this.restartEraReward = restartEraReward;
	}

	public final void setHasTimelineNotification(boolean hasTimelineNotification) {
		this.hasTimelineNotification = hasTimelineNotification;
	}

	public final Relics getNewRelics() {
		return newRelics;
	}

	public final void setNewRelics(Relics newRelics) {
		this.newRelics = newRelics;
	}

	public final AnniversaryRewardEntity getAnniversaryReward() {
		return anniversaryReward;
	}

	public final void setAnniversaryReward(AnniversaryRewardEntity anniversaryReward) {
		this.anniversaryReward = anniversaryReward;
	}

	/**
	 * Reads the field written by setDailyMissions or setDailyQuest.
	 */
	public final SideWidget getDailyMissions() {
		return dailyMissions;
	}

	public final void setDailyMissions(SideWidget dailyMissions) {
		this.dailyMissions = dailyMissions;
	}

	public final ActsOfRulling getActsOfRulling() {
		return actsOfRulling;
	}

	public final void setActsOfRulling(ActsOfRulling actsOfRulling) {
		this.actsOfRulling = actsOfRulling;
	}

	public final void setGuestRegisterMessage(String guestRegisterMessage) {
		this.guestRegisterMessage = guestRegisterMessage;
	}

	public final String getGuestRegisterMessage() {
		return guestRegisterMessage;
	}

	public final boolean getBlackMarketHealerActive() {
		return blackMarketHealerActive;
	}

	public final void setBlackMarketHealerActive(boolean blackMarketHealerActive) {
		this.blackMarketHealerActive = blackMarketHealerActive;
	}

	public final OnlineRewardInfo getOnlineRewardInfo() {
		return onlineRewardInfo;
	}

	public final void setOnlineRewardInfo(OnlineRewardInfo onlineRewardInfo) {
		this.onlineRewardInfo = onlineRewardInfo;
	}

	public final BarbarianSpecialOfferEntity getBarbarianSpecialOfferEntity() {
		return barbarianSpecialOfferEntity;
	}

	public final void setBarbarianSpecialOfferEntity(
			BarbarianSpecialOfferEntity barbarianSpecialOfferEntity) {
		this.barbarianSpecialOfferEntity = barbarianSpecialOfferEntity;
	}

	public final GreatTempleInfo getGreatTempleInfo() {
		return greatTempleInfo;
	}

	public final void setGreatTempleInfo(GreatTempleInfo greatTempleInfo) {
		this.greatTempleInfo = greatTempleInfo;
	}

	public final FyberInfo getFyberInfo() {
		return fyberInfo;
	}

	public final void setFyberInfo(FyberInfo fyberInfo) {
		this.fyberInfo = fyberInfo;
	}

	public final String getWelcomeBackMessage() {
		return welcomeBackMessage;
	}

	public final void setWelcomeBackMessage(String welcomeBackMessage) {
		this.welcomeBackMessage = welcomeBackMessage;
	}

	public final String getVacationModeEndDate() {
		return vacationModeEndDate;
	}

	public final void setVacationModeEndDate(String vacationModeEndDate) {
		this.vacationModeEndDate = vacationModeEndDate;
	}

	public final boolean getCanStopVacationMode() {
		return canStopVacationMode;
	}

	public final void setInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

	public final void setCanStopVacationMode(boolean canStopVacationMode) {
		this.canStopVacationMode = canStopVacationMode;
	}

	public final String getGovernmentReminderMessage() {
		return governmentReminderMessage;
	}

	public final void setGovernmentReminderMessage(String governmentReminderMessage) {
		this.governmentReminderMessage = governmentReminderMessage;
	}

	public final String getNomadsEndedMessage() {
		return nomadsEndedMessage;
	}

	public final void setNomadsEndedMessage(String nomadsEndedMessage) {
		this.nomadsEndedMessage = nomadsEndedMessage;
	}

	public final String getNomadThreatLevel() {
		return nomadThreatLevel;
	}

	public final void setNomadThreatLevel(String nomadThreatLevel) {
		this.nomadThreatLevel = nomadThreatLevel;
	}

	public final int getNomadAttackCoef() {
		return nomadAttackCoef;
	}

	public final void setNomadAttackCoef(int nomadAttackCoef) {
		this.nomadAttackCoef = nomadAttackCoef;
	}

	public final boolean isNomadsEnded() {
		return isNomadsEnded;
	}

	public final void setNomadsEnded(boolean isNomadsEnded) {
		this.isNomadsEnded = isNomadsEnded;
	}

	public final boolean isNomadsInvasion() {
		return isNomadsInvasion;
	}

	public final void setNomadsInvasion(boolean isNomadsInvasion) {
		this.isNomadsInvasion = isNomadsInvasion;
	}

	public final boolean isNomadsStarted() {
		return isNomadsStarted;
	}

	public final void setNomadsStarted(boolean isNomadsStarted) {
		this.isNomadsStarted = isNomadsStarted;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public final DownloadItem[] getDownloads() {
		return downloads;
	}

	public final void setDownloads(DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	public final Popup getPopup() {
		return popup;
	}

	public final void setPopup(Popup popup) {
		this.popup = popup;
	}

	public final BuildingsItem[] getBuildings() {
		return buildings;
	}

	public final void setBuildings(BuildingsItem[] buildings) {
		this.buildings = buildings;
	}

	public final TabBar getTabBar() {
		return tabBar;
	}

	public final void setTabBar(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	public final String getServerDate() {
		return serverDate;
	}

	public final void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}

	public final boolean getSuccess() {
		return success;
	}

	public final void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * This takes any IMissions payload; getMissions and getMissionsData return it through the
	 * IMissions and MissionsData interfaces.
	 */
	public final void setMissions(IMissions missions) {
		this.missions = missions;
	}

	public final int getVillageId() {
		return villageId;
	}

	public final void setVillageId(int villageId) {
		this.villageId = villageId;
	}

	public final int getVillageType() {
		return villageType;
	}

	public final void setVillageType(int villageType) {
		this.villageType = villageType;
	}

	public final int getRulesId() {
		return rulesId;
	}

	public final void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}

	public final boolean getHasNews() {
		return hasNews;
	}

	public final void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
	}

	public final boolean getHasPoll() {
		return hasPoll;
	}

	public final void setHasPoll(boolean hasPoll) {
		this.hasPoll = hasPoll;
	}

	public final boolean getHasPollGlow() {
		return hasPollGlow;
	}

	public final void setHasPollGlow(boolean hasPollGlow) {
		this.hasPollGlow = hasPollGlow;
	}

	public final boolean getHasInvites() {
		return hasInvites;
	}

	public final void setHasInvites(boolean hasInvites) {
		this.hasInvites = hasInvites;
	}

	public final boolean getHasChangeRealm() {
		return hasChangeRealm;
	}

	public final void setHasChangeRealm(boolean hasChangeRealm) {
		this.hasChangeRealm = hasChangeRealm;
	}

	public final Holdings getHoldings() {
		return holdings;
	}

	public final void setHoldings(Holdings holdings) {
		this.holdings = holdings;
	}

	public final void setHasSecondPurchaseBonus(boolean hasSecondPurchaseBonus) {
		this.hasSecondPurchaseBonus = hasSecondPurchaseBonus;
	}

	public final boolean getHasSecondPurchaseBonus() {
		return hasSecondPurchaseBonus;
	}

	public final boolean isBannedInChat() {
		return isBannedInChat;
	}

	public final void setBannedInChat(boolean isBannedInChat) {
		this.isBannedInChat = isBannedInChat;
	}

	public final Map<String, String> getAvailableChats() {
		return availableChats;
	}

	/**
	 * Stores the caller's map itself rather than a copy, so later changes to it show through
	 * getAvailableChats.
	 */
	public final void setAvailableChats(HashMap availableChats) {
		this.availableChats = availableChats;
	}

	public final int getGovernmentId() {
		return governmentId;
	}

	public final void setGovernmentId(int governmentId) {
		this.governmentId = governmentId;
	}

	public final String getUpdateAppMessage() {
		return updateAppMessage;
	}

	public final void setUpdateAppMessage(String updateAppMessage) {
		this.updateAppMessage = updateAppMessage;
	}

	public final ChatConfirmation getChatConfirmation() {
		return chatConfirmation;
	}

	public final void setChatConfirmation(ChatConfirmation chatConfirmation) {
		this.chatConfirmation = chatConfirmation;
	}

	public final int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	public final void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

	public final String getBackground() {
		return background;
	}

	public final void setBackground(String background) {
		this.background = background;
	}

	/**
	 * This returns the stored Missions as MissionsData, or null when setMissions was never called.
	 */
	@Override
	public final MissionsData getMissionsData() {
		// This compiles only because IMissions is a subtype of MissionsData, so this getter and
		// getMissions return the very same object.
		return missions;
	}

	/**
	 * This returns the stored Missions as IMissions, or null when setMissions was never called.
	 */
	@Override
	public final IMissions getMissions() {
		return missions;
	}

	public final boolean getHasInviteLink() {
		return hasInviteLink;
	}

	public final void setHasInviteLink(boolean hasInviteLink) {
		this.hasInviteLink = hasInviteLink;
	}

	public final boolean getRateAppShowGoogleRate() {
		return rateAppShowGoogleRate;
	}

	public final void setRateAppShowGoogleRate(boolean rateAppShowGoogleRate) {
		this.rateAppShowGoogleRate = rateAppShowGoogleRate;
	}

	public final boolean getRateAppNoReward() {
		return rateAppNoReward;
	}

	public final void setRateAppNoReward(boolean rateAppNoReward) {
		this.rateAppNoReward = rateAppNoReward;
	}

	public final SimpleResourcesEntity getRateAppReward() {
		return rateAppReward;
	}

	public final void setRateAppReward(SimpleResourcesEntity rateAppReward) {
		this.rateAppReward = rateAppReward;
	}

	public final StfConnectEntity.ConnectMessage getStfConnectRewardMessage() {
		return stfConnectRewardMessage;
	}

	public final void setStfConnectRewardMessage(
			StfConnectEntity.ConnectMessage stfConnectRewardMessage) {
		this.stfConnectRewardMessage = stfConnectRewardMessage;
	}

	public final void setTimelineNotificationData(
			TimelineNotificationData timelineNotificationData) {
		this.timelineNotificationData = timelineNotificationData;
	}

	public final boolean getShowActivityLog() {
		return showActivityLog;
	}

	public final void setShowActivityLog(boolean showActivityLog) {
		this.showActivityLog = showActivityLog;
	}

	public final String getNewRealmPromotionMessage() {
		return newRealmPromotionMessage;
	}

	public final void setNewRealmPromotionMessage(String newRealmPromotionMessage) {
		this.newRealmPromotionMessage = newRealmPromotionMessage;
	}

	public final boolean getHasNewRealmForPromotion() {
		return hasNewRealmForPromotion;
	}

	public final void setHasNewRealmForPromotion(boolean hasNewRealmForPromotion) {
		this.hasNewRealmForPromotion = hasNewRealmForPromotion;
	}

	public final int getNewRealmId() {
		return newRealmId;
	}

	public final void setNewRealmId(int newRealmId) {
		this.newRealmId = newRealmId;
	}

	public final boolean isNewRealm() {
		return isNewRealm;
	}

	public final void setNewRealm(boolean isNewRealm) {
		this.isNewRealm = isNewRealm;
	}

	public final void setHasFirebaseChat(boolean hasFirebaseChat) {
		this.hasFirebaseChat = hasFirebaseChat;
	}

	public final String[] getVillagerHints() {
		return villagerHints;
	}

	public final void setVillagerHints(String[] villagerHints) {
		this.villagerHints = villagerHints;
	}

	public final SignWithPartnerData getSignWithPartnerData() {
		return signWithPartnerData;
	}

	public final void setSignWithPartnerData(SignWithPartnerData signWithPartnerData) {
		this.signWithPartnerData = signWithPartnerData;
	}

	public final boolean getForcePollsScreenLoad() {
		return forcePollsScreenLoad;
	}

	public final void setForcePollsScreenLoad(boolean forcePollsScreenLoad) {
		this.forcePollsScreenLoad = forcePollsScreenLoad;
	}

	public final void setPopScreenInfluencerVideos(boolean popScreenInfluencerVideos) {
		this.popScreenInfluencerVideos = popScreenInfluencerVideos;
	}

	public final boolean getPopScreenInfluencerVideos() {
		return popScreenInfluencerVideos;
	}

	public final boolean getShowInfluencerVideos() {
		return showInfluencerVideos;
	}

	public final void setShowInfluencerVideos(boolean showInfluencerVideos) {
		this.showInfluencerVideos = showInfluencerVideos;
	}

	public final void setStillfrontData(StillfrontIdEntity stillfrontData) {
		this.stillfrontData = stillfrontData;
	}

	public final StillfrontIdEntity getStillfrontData() {
		return stillfrontData;
	}

	public final void setHasNewInfluencerVideos(boolean hasNewInfluencerVideos) {
		this.hasNewInfluencerVideos = hasNewInfluencerVideos;
	}

	public final SideWidget getWheelOfFortune() {
		return wheelOfFortune;
	}

	public final void setWheelOfFortune(SideWidget wheelOfFortune) {
		this.wheelOfFortune = wheelOfFortune;
	}

	/**
	 * Reads hasReturningEmperor; setHasReturningEmperor is its setter despite the different
	 * prefix.
	 */
	public final boolean isReturningEmperor() {
		return hasReturningEmperor;
	}

	public final void setHasReturningEmperor(boolean hasReturningEmperor) {
		this.hasReturningEmperor = hasReturningEmperor;
	}

	public final SideWidget getTenHoursIncome() {
		return tenHoursIncome;
	}

	public final void setTenHoursIncome(SideWidget tenHoursIncome) {
		this.tenHoursIncome = tenHoursIncome;
	}

	public final OnlineRewardInfo getBlueChest() {
		return blueChest;
	}

	public final void setBlueChest(OnlineRewardInfo blueChest) {
		this.blueChest = blueChest;
	}

	public final OnlineRewardInfo getRedChest() {
		return redChest;
	}

	public final void setRedChest(OnlineRewardInfo redChest) {
		this.redChest = redChest;
	}

	public final Tavern getTavern() {
		return tavern;
	}

	public final void setTavern(Tavern tavern) {
		this.tavern = tavern;
	}

	public final boolean getHasNewBank() {
		return hasNewBank;
	}

	public final void setHasNewBank(boolean hasNewBank) {
		this.hasNewBank = hasNewBank;
	}

	/**
	 * Two flags, each false until set.
	 */
	public static class Tavern implements Serializable {
		private static final long serialVersionUID = -3786851392451847404L;
		private boolean show;
		private boolean showNotification;

		public final void setShow(boolean show) {
			this.show = show;
		}

		public final void setShowNotification(boolean showNotification) {
			this.showNotification = showNotification;
		}

		public final boolean isShow() {
			return show;
		}

		public final boolean isShowNotification() {
			return showNotification;
		}
	}

	/*
	 * The setters below are the names the village parser (gson/vaillage/VillageParser) writes the
	 * fields under (bottomLeft/bottomRight panels, income10Hour, dailyQuest, ...).
	 */

	public final void setBottomLeftPanel(WidgetPanel leftWidgets) {
		// Same field as setLeftWidgets; calling both leaves the panel from the later call.
		this.leftWidgets = leftWidgets;
	}

	public final void setBottomRightPanel(WidgetPanel rightWidgets) {
		// Same field as setRightWidgets; the later call wins.
		this.rightWidgets = rightWidgets;
	}

	public final void setIncome10Hour(SideWidget tenHoursIncome) {
		// Same field as setTenHoursIncome, read by getTenHoursIncome.
		this.tenHoursIncome = tenHoursIncome;
	}

	public final void setDailyQuest(SideWidget dailyMissions) {
		// Same field as setDailyMissions, read by getDailyMissions.
		this.dailyMissions = dailyMissions;
	}

	public final void setBarbarianSpecialOffer(BarbarianSpecialOfferEntity barbarianSpecialOfferEntity) {
		// Same field as setBarbarianSpecialOfferEntity, read by getBarbarianSpecialOfferEntity.
		this.barbarianSpecialOfferEntity = barbarianSpecialOfferEntity;
	}

	public final void setRelics(Relics newRelics) {
		// Same field as setNewRelics, read by getNewRelics.
		this.newRelics = newRelics;
	}

	public final void setNomadsInvasionStarted(boolean isNomadsStarted) {
		// Same field as setNomadsStarted, read by isNomadsStarted.
		this.isNomadsStarted = isNomadsStarted;
	}

	public final void setUpkeepPercent(double upkeepMultiplierPercent) {
		// Same field as setUpkeepMultiplierPercent, read by getUpkeepMultiplierPercent.
		this.upkeepMultiplierPercent = upkeepMultiplierPercent;
	}

	public final void setUpkeepLevel(int upkeepMultiplierLevel) {
		// Same field as setUpkeepMultiplierLevel, read by getUpkeepMultiplierLevel.
		this.upkeepMultiplierLevel = upkeepMultiplierLevel;
	}

	public final void setHasInfluencersVideos(boolean showInfluencerVideos) {
		// Writes showInfluencerVideos, so setHasInfluencersVideos(true) also makes
		// hasYoutubeMessages return true.
		this.showInfluencerVideos = showInfluencerVideos;
	}

	public final void setHasNewInfluencersVideos(boolean hasNewInfluencerVideos) {
		// Same field as setHasNewInfluencerVideos.
		this.hasNewInfluencerVideos = hasNewInfluencerVideos;
	}

	public final void setPopInfluencersScreen(boolean popScreenInfluencerVideos) {
		// Same field as setPopScreenInfluencerVideos, read by getPopScreenInfluencerVideos.
		this.popScreenInfluencerVideos = popScreenInfluencerVideos;
	}

	public final void setStfInfo(StillfrontIdEntity stillfrontData) {
		// Shares its field with the differently named setter and getter earlier in the class, so a
		// later call to either setter replaces the value.
		this.stillfrontData = stillfrontData;
	}

	public final void setStfConnectMessage(StfConnectEntity.ConnectMessage stfConnectRewardMessage) {
		// Same field as setStfConnectRewardMessage, read by getStfConnectRewardMessage.
		this.stfConnectRewardMessage = stfConnectRewardMessage;
	}

	public AnimationsItem[] getAnimations() {
		// Returns the public animations field, which may have been assigned directly rather than
		// through setAnimations.
		return animations;
	}

	public boolean getHasAnyBarrackBuilt() {
		return hasAnyBarrackBuilt;
	}

	public boolean getHasTimelineNotification() {
		return hasTimelineNotification;
	}

	public TimelineNotificationData getTimelineNotificationData() {
		return timelineNotificationData;
	}

	public boolean hasNews() {
		// Same field as getHasNews, so the two always agree.
		return hasNews;
	}

	/**
	 * Read by both hasPromotionBonus and getHasPromotionBonus.
	 */
	private boolean hasPromotionBonus;

	public void setHasPromotionBonus(boolean hasPromotionBonus) {
		this.hasPromotionBonus = hasPromotionBonus;
	}

	public boolean hasPromotionBonus() {
		return hasPromotionBonus;
	}

	/**
	 * Read by both hasPromotion and getHasPromotion.
	 */
	private boolean hasPromotion;

	public void setHasPromotion(boolean hasPromotion) {
		this.hasPromotion = hasPromotion;
	}

	public boolean hasPromotion() {
		return hasPromotion;
	}

	public boolean getHasPromotion() {
		return hasPromotion;
	}

	public boolean getHasPromotionBonus() {
		return hasPromotionBonus;
	}

	private boolean nomad;
	private boolean nomadLocked;
	private String trackingId;
	private boolean youtubeMessages;
	private boolean chatAdmin;
	/**
	 * A third WidgetPanel field, independent of leftWidgets and rightWidgets; setting one leaves
	 * the others unchanged.
	 */
	private WidgetPanel widgetPanel;

	/** Whether the player is a nomad (no settled capital); locks several bottom bar items. */
	public final boolean isNomad() {
		return nomad;
	}

	public final void setNomad(boolean nomad) {
		this.nomad = nomad;
	}

	public final boolean isNomadLocked() {
		return nomadLocked;
	}

	public final void setNomadLocked(boolean nomadLocked) {
		this.nomadLocked = nomadLocked;
	}

	/** Tracking id of the answer, compared with EventTracker.trackingId. */
	public final String getTrackingId() {
		return trackingId;
	}

	public final void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public final boolean hasYoutubeMessages() {
		// True when either flag is set. For example, youtubeMessages false with
		// showInfluencerVideos true gives true, and both false gives false.
		return youtubeMessages || showInfluencerVideos;
	}

	public final void setYoutubeMessages(boolean youtubeMessages) {
		this.youtubeMessages = youtubeMessages;
	}

	public final boolean isChatAdmin() {
		return chatAdmin;
	}

	public final void setChatAdmin(boolean chatAdmin) {
		this.chatAdmin = chatAdmin;
	}

	/** The panel that holds the Fyber ad widget's state; null when the answer has none. */
	public final WidgetPanel getWidgetPanel() {
		return widgetPanel;
	}

	public final void setWidgetPanel(WidgetPanel widgetPanel) {
		this.widgetPanel = widgetPanel;
	}

	/**
	 * The promotion shown in the village's bottom-right corner: its image, the seconds it stays and
	 * the popup opened by a tap.
	 */
	public static class PromotionData implements Serializable {

		/**
		 * serialVersionUID values are compared per class, so the equal 1L in PopupInfo does not
		 * tie the two classes together.
		 */
		private static final long serialVersionUID = 1L;

		private String image;
		/**
		 * A long, like most timers in this class; stored as given, with no countdown kept here.
		 */
		private long timeLeft;
		private PopupInfo popupInfo;

		public final String getImage() {
			return image;
		}

		public final void setImage(String image) {
			this.image = image;
		}

		public final long getTimeLeft() {
			return timeLeft;
		}

		public final void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public final PopupInfo getPopupInfo() {
			return popupInfo;
		}

		public final void setPopupInfo(PopupInfo popupInfo) {
			this.popupInfo = popupInfo;
		}

		/**
		 * Title and text of the promotion popup.
		 */
		public static class PopupInfo implements Serializable {

			private static final long serialVersionUID = 1L;

			private String title;
			private String description;

			public final String getTitle() {
				return title;
			}

			public final void setTitle(String title) {
				this.title = title;
			}

			public final String getDescription() {
				return description;
			}

			public final void setDescription(String description) {
				this.description = description;
			}
		}
	}

	/**
	 * Null until setPromotionData is called; nothing else in the class reads or writes it.
	 */
	private PromotionData promotionData;

	public final PromotionData getPromotionData() {
		return promotionData;
	}

	public final void setPromotionData(PromotionData promotionData) {
		this.promotionData = promotionData;
	}
}
