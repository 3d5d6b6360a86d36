/*
 * Turns the game's village response JSON into a VillageEntity. parseData reads the top-level
 * fields in a fixed order and builds each nested block (resources, tab bar, missions, holdings,
 * partner sign-in data, rewards and more) only when its JSON object is present; otherwise it hands
 * null to the matching setter. Arrays are converted through parseNodeArray or parseNodes, each
 * with an anonymous NodeParser that maps one element to one item type. The two bottom widget
 * panels go through getPrimitive, side widgets through parseSideWidget, and online reward chests
 * through parseOnlineRewardInfo. The barbarian chest offer reuses the resources object parsed
 * earlier in the same call, so resources must be parsed before the rewards block.
 */
package org.pelrirel.android.v6.village;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EvlaVia;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Inflates a {@link VillageEntity} from the game response.
 */
public final class VillageDeserializer extends ResponseParser {

	/**
	 * Member names read by the downloads element parser further down. These fields are static and
	 * not final, so assigning any of them elsewhere changes the key every later parse looks up.
	 */
	static String moduleKey = "module";
	static String imagePackIdKey = "image_pack_id";
	static String versionKey = "version";
	static String fileSizeKey = "filesize";
	static String pathKey = "path";
	static String updateKey = "update";
	/**
	 * Private keys for the item-shop flag and the government fields; the government keys are
	 * checked with has() before reading, so they decide whether the fallback values are used.
	 */
	private static String hasItemShopKey = "hasItemShop";
	private static String governmentIdKey = "governmentId";
	private static String governmentReminderMessageKey = "governmentReminderMessage";

	/**
	 * Fills a new VillageEntity from json and returns it. The type and context arguments are not
	 * read in this body. Each nested block is built before it is handed to its setter, so the
	 * entity never holds a partly filled sub-object from this method.
	 */
	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
		VillageEntity entity = new VillageEntity();
		// The count is set only when the key exists; when it is absent, getInt is never called and
		// the entity keeps whatever default VillageEntity gives it.
		if (json.has("unreadMessagesCount")) {
			entity.setUnreadMessagesCount(getInt(json, "unreadMessagesCount"));
		}
		entity.setHasChangeRealm(getBoolean(json, "hasChangeRealm"));
		entity.setVillageType(getInt(json, "villageType"));
		entity.setCityX(getInt(json, "cityX"));
		entity.setCityY(getInt(json, "cityY"));
		entity.setVillageId(getInt(json, "villageId"));
		entity.setBackground(getString(json, "background"));
		entity.setLocked(getBoolean(json, "isLocked"));
		entity.setName(getString(json, "name"));
		entity.setHasNews(getBoolean(json, "hasNews"));
		entity.setHasPoll(getBoolean(json, "hasPoll"));
		entity.setPollSmallScreen(getBoolean(json, "isPollSmallScreen"));
		entity.setHasPollGlow(getBoolean(json, "hasPollGlow"));
		entity.setForcePollsScreenLoad(getBoolean(json, "forcePollsScreenLoad"));
		entity.setHasAlliance(getBoolean(json, "hasAlliance"));
		// Stored by direct field assignment instead of a setter. Each array element is converted
		// with Gson's getAsJsonObject, which throws IllegalStateException if an element is not a
		// JSON object.
		entity.animations = parseNodeArray(json, "animations", new NodeParser<VillageEntity.AnimationsItem>() {
			@Override
			public VillageEntity.AnimationsItem parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.AnimationsItem entity = new VillageEntity.AnimationsItem();
				entity.setX(getInt(json, "X"));
				entity.setY(getInt(json, "Y"));
				entity.setSrc(getString(json, "src"));
				return entity;
			}
		});
		// The same pattern repeats for every nested block below: when getObject yields null, the
		// local is null and the setter receives null, so readers of the entity must null-check
		// these sub-objects. This local is read again in the rewards block.
		JsonObject resourcesJson = getObject(json, "resources");
		VillageEntity.Resources resources;
		if (resourcesJson == null) {
			resources = null;
		} else {
			resources = new VillageEntity.Resources();
			// Wood, iron, stone and gold amounts are read as long, each paired with a
			// limit-reached flag from the same object.
			resources.setWood(getLong(resourcesJson, "wood"));
			resources.setWoodLimitReached(getBoolean(resourcesJson, "woodLimitReached"));
			resources.setIron(getLong(resourcesJson, "iron"));
			resources.setIronLimitReached(getBoolean(resourcesJson, "ironLimitReached"));
			resources.setStone(getLong(resourcesJson, "stone"));
			resources.setStoneLimitReached(getBoolean(resourcesJson, "stoneLimitReached"));
			resources.setGold(getLong(resourcesJson, "gold"));
			resources.setGoldLimitReached(getBoolean(resourcesJson, "goldLimitReached"));
			resources.setAvailableDiamonds(getInt(resourcesJson, "availableDiamonds"));
			// The hasPopulation flag separates a missing value from a zero: {"population":0} gives
			// population 0 with hasPopulation true, while a missing key skips setPopulation and
			// sets hasPopulation false.
			if (resourcesJson.has("population")) {
				resources.setPopulation(getInt(resourcesJson, "population"));
				resources.setHasPopulation(true);
			} else {
				resources.setHasPopulation(false);
			}
			resources.setPopulationLimitReached(getBoolean(resourcesJson, "isPopulationLimitReached"));
			resources.setMaxPopulationEarlyWarning(getBoolean(resourcesJson, "maxPopulationEarlyWarning"));
			// Same presence pattern as population, but happiness is kept as a string;
			// happinessLevel and happinessTrend are read as ints whether or not it is present.
			if (resourcesJson.has("happiness")) {
				resources.setHappiness(getString(resourcesJson, "happiness"));
				resources.setHasHappiness(true);
			} else {
				resources.setHasHappiness(false);
			}
			resources.setHappinessLevel(getInt(resourcesJson, "happinessLevel"));
			resources.setHappinessTrend(getInt(resourcesJson, "happinessTrend"));
		}
		entity.setResources(resources);
		// One BuildingsItem per element of the buildings array, in array order; coordinates and
		// badge position are ints, while stage, view and level are kept as strings.
		entity.setBuildings(parseNodeArray(json, "buildings", new NodeParser<VillageEntity.BuildingsItem>() {
			@Override
			public VillageEntity.BuildingsItem parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.BuildingsItem entity = new VillageEntity.BuildingsItem();
				entity.setBuildingTypeId(getInt(json, "buildingTypeId"));
				entity.setNotClickable(getBoolean(json, "isNotClickable"));
				entity.setX(getInt(json, "x"));
				entity.setY(getInt(json, "y"));
				entity.setBadgeX(getInt(json, "badgeX"));
				entity.setBadgeY(getInt(json, "badgeY"));
				entity.setImg(getString(json, "img"));
				entity.setStage(getString(json, "stage"));
				entity.setView(getString(json, "view"));
				entity.setLevel(getString(json, "level"));
				// Both timers are read as long, unlike the int timeLeft of mission items.
				entity.setTimeLeft(getLong(json, "timeLeft"));
				entity.setResearchTimeLeft(getLong(json, "researchTimeLeft"));
				return entity;
			}
		}));
		JsonObject tabBarJson = getObject(json, "tabBar");
		VillageEntity.TabBar tabBar;
		if (tabBarJson == null) {
			tabBar = null;
		} else {
			tabBar = new VillageEntity.TabBar();
			tabBar.setQuestCount(getInt(tabBarJson, "questCount"));
			tabBar.setMessageCount(getInt(tabBarJson, "messageCount"));
			tabBar.setSessionLogsCount(getInt(tabBarJson, "sessionLogsCount"));
			tabBar.setBabysitterVisitCount(getInt(tabBarJson, "babysitterVisitCount"));
			tabBar.setChestCount(getInt(tabBarJson, "chestCount"));
		}
		entity.setTabBar(tabBar);
		JsonObject missionsJson = getObject(json, "missions");
		VillageEntity.Missions missions;
		if (missionsJson == null) {
			missions = null;
		} else {
			missions = new VillageEntity.Missions();
			// The three attack timers come from the nested timers object, while the attack counts
			// just below come from the missions object itself.
			JsonObject timersObject = getObject(missionsJson, "timers");
			missions.setIncomingAttacksTimer(getLong(timersObject, "ownIncoming"));
			missions.setAllianceAttacksTimer(getLong(timersObject, "alliance"));
			missions.setPersonalAttacksTimer(getLong(timersObject, "ownOutgoing"));
			missions.setIncommingAttacks(getInt(missionsJson, "incommingAttacks"));
			missions.setIncommingAllianceAttacks(getInt(missionsJson, "incommingAllianceAttacks"));
			// Personal missions carry enemyHoldingType and isHoldingDestroyed; the alliance
			// missions parsed next read the same fields except those two.
			missions.setPersonal(parseNodeArray(missionsJson, "personal", new NodeParser<VillageEntity.Missions.PersonalItem>() {
				@Override
				public VillageEntity.Missions.PersonalItem parse(JsonElement element) {
					JsonObject json = element.getAsJsonObject();
					VillageEntity.Missions.PersonalItem entity = new VillageEntity.Missions.PersonalItem();
					entity.setId(getInt(json, "id"));
					entity.setFrom(getString(json, "from"));
					entity.setTo(getString(json, "to"));
					entity.setTimeLeft(getInt(json, "timeLeft"));
					entity.setType(getInt(json, "type"));
					entity.setSubType(getInt(json, "subType"));
					entity.setEnemyHoldingType(getInt(json, "enemyHoldingType"));
					entity.setTab(getString(json, "tab"));
					entity.setDirection(getInt(json, "direction"));
					entity.setOwnMission(getBoolean(json, "isOwnMission"));
					entity.setHoldingDestroyed(getBoolean(json, "isHoldingDestroyed"));
					return entity;
				}
			}));
			missions.setAlliance(parseNodeArray(missionsJson, "alliance", new NodeParser<VillageEntity.Missions.AllianceItem>() {
				@Override
				public VillageEntity.Missions.AllianceItem parse(JsonElement element) {
					JsonObject json = element.getAsJsonObject();
					VillageEntity.Missions.AllianceItem entity = new VillageEntity.Missions.AllianceItem();
					entity.setId(getInt(json, "id"));
					entity.setFrom(getString(json, "from"));
					entity.setTo(getString(json, "to"));
					entity.setTimeLeft(getInt(json, "timeLeft"));
					entity.setType(getInt(json, "type"));
					entity.setSubType(getInt(json, "subType"));
					entity.setTab(getString(json, "tab"));
					entity.setDirection(getInt(json, "direction"));
					entity.setOwnMission(getBoolean(json, "isOwnMission"));
					return entity;
				}
			}));
		}
		entity.setMissions(missions);
		// Holdings nest two levels deep: personal and alliance are each independently nullable
		// inside a non-null Holdings.
		JsonObject holdingsJson = getObject(json, "holdings");
		VillageEntity.Holdings holdings;
		if (holdingsJson == null) {
			holdings = null;
		} else {
			holdings = new VillageEntity.Holdings();
			JsonObject personalJson = getObject(holdingsJson, "personal");
			VillageEntity.Holdings.Personal personal;
			if (personalJson == null) {
				personal = null;
			} else {
				personal = new VillageEntity.Holdings.Personal();
				// Provinces are the only personal holdings that read isCapital.
				personal.setProvinces(parseNodeArray(personalJson, "provinces", new NodeParser<VillageEntity.Holdings.Personal.ProvincesItem>() {
					@Override
					public VillageEntity.Holdings.Personal.ProvincesItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.ProvincesItem entity = new VillageEntity.Holdings.Personal.ProvincesItem();
						entity.setId(getInt(json, "id"));
						entity.setNumber(getInt(json, "number"));
						entity.setCapital(getBoolean(json, "isCapital"));
						entity.setUnderConstruction(getBoolean(json, "isUnderConstruction"));
						return entity;
					}
				}));
				// Colonies, vassals, trade posts and military posts each read the same id, number
				// and isUnderConstruction fields into their own item types.
				personal.setColonies(parseNodeArray(personalJson, "colonies", new NodeParser<VillageEntity.Holdings.Personal.ColoniesItem>() {
					@Override
					public VillageEntity.Holdings.Personal.ColoniesItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.ColoniesItem entity = new VillageEntity.Holdings.Personal.ColoniesItem();
						entity.setId(getInt(json, "id"));
						entity.setNumber(getInt(json, "number"));
						entity.setUnderConstruction(getBoolean(json, "isUnderConstruction"));
						return entity;
					}
				}));
				personal.setVassals(parseNodeArray(personalJson, "vassals", new NodeParser<VillageEntity.Holdings.Personal.VassalsItem>() {
					@Override
					public VillageEntity.Holdings.Personal.VassalsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.VassalsItem entity = new VillageEntity.Holdings.Personal.VassalsItem();
						entity.setId(getInt(json, "id"));
						entity.setNumber(getInt(json, "number"));
						entity.setUnderConstruction(getBoolean(json, "isUnderConstruction"));
						return entity;
					}
				}));
				personal.setTradePosts(parseNodeArray(personalJson, "tradePosts", new NodeParser<VillageEntity.Holdings.Personal.TradePostsItem>() {
					@Override
					public VillageEntity.Holdings.Personal.TradePostsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.TradePostsItem entity = new VillageEntity.Holdings.Personal.TradePostsItem();
						entity.setId(getInt(json, "id"));
						entity.setNumber(getInt(json, "number"));
						entity.setUnderConstruction(getBoolean(json, "isUnderConstruction"));
						return entity;
					}
				}));
				personal.setMilitaryPosts(parseNodeArray(personalJson, "militaryPosts", new NodeParser<VillageEntity.Holdings.Personal.MilitaryPostsItem>() {
					@Override
					public VillageEntity.Holdings.Personal.MilitaryPostsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.MilitaryPostsItem entity = new VillageEntity.Holdings.Personal.MilitaryPostsItem();
						entity.setId(getInt(json, "id"));
						entity.setNumber(getInt(json, "number"));
						entity.setUnderConstruction(getBoolean(json, "isUnderConstruction"));
						return entity;
					}
				}));
			}
			holdings.setPersonal(personal);
			JsonObject allianceJson = getObject(holdingsJson, "alliance");
			VillageEntity.Holdings.Alliance alliance;
			if (allianceJson == null) {
				alliance = null;
			} else {
				alliance = new VillageEntity.Holdings.Alliance();
				// Castles and rally points read identical fields (id, name, army, distance,
				// number, hasFortress) into separate item types.
				alliance.setCastles(parseNodeArray(allianceJson, "castles", new NodeParser<VillageEntity.Holdings.Alliance.CastlesItem>() {
					@Override
					public VillageEntity.Holdings.Alliance.CastlesItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Alliance.CastlesItem entity = new VillageEntity.Holdings.Alliance.CastlesItem();
						entity.setId(getInt(json, "id"));
						entity.setName(getString(json, "name"));
						entity.setArmy(getInt(json, "army"));
						entity.setDistance(getInt(json, "distance"));
						entity.setNumber(getInt(json, "number"));
						entity.setHasFortress(getBoolean(json, "hasFortress"));
						return entity;
					}
				}));
				alliance.setRallyPoints(parseNodeArray(allianceJson, "rallyPoints", new NodeParser<VillageEntity.Holdings.Alliance.RallyPointsItem>() {
					@Override
					public VillageEntity.Holdings.Alliance.RallyPointsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Alliance.RallyPointsItem entity = new VillageEntity.Holdings.Alliance.RallyPointsItem();
						entity.setId(getInt(json, "id"));
						entity.setName(getString(json, "name"));
						entity.setArmy(getInt(json, "army"));
						entity.setDistance(getInt(json, "distance"));
						entity.setNumber(getInt(json, "number"));
						entity.setHasFortress(getBoolean(json, "hasFortress"));
						return entity;
					}
				}));
			}
			holdings.setAlliance(alliance);
		}
		entity.setHoldings(holdings);
		// Unlike the village resources above, the temple's wood, iron, stone and gold are read as
		// int.
		JsonObject greatTempleJson = getObject(json, "greatTempleInfo");
		VillageEntity.GreatTempleInfo greatTempleInfo;
		if (greatTempleJson == null) {
			greatTempleInfo = null;
		} else {
			greatTempleInfo = new VillageEntity.GreatTempleInfo();
			greatTempleInfo.setTitle(getString(greatTempleJson, "title"));
			greatTempleInfo.setDescription(getString(greatTempleJson, "description"));
			greatTempleInfo.setWood(getInt(greatTempleJson, "wood"));
			greatTempleInfo.setIron(getInt(greatTempleJson, "iron"));
			greatTempleInfo.setStone(getInt(greatTempleJson, "stone"));
			greatTempleInfo.setGold(getInt(greatTempleJson, "gold"));
			greatTempleInfo.setHasRights(getBoolean(greatTempleJson, "hasRights"));
		}
		entity.setGreatTempleInfo(greatTempleInfo);
		// Top-level flags and messages for the returning player, new-realm promotion and vacation
		// mode; the vacation end date stays a string and is not parsed as a date here.
		entity.setHasReturningEmperor(getBoolean(json, "hasReturningEmperor"));
		entity.setWelcomeBackMessage(getString(json, "welcomeBackMessage"));
		entity.setHasNewRealmForPromotion(getBoolean(json, "hasNewRealmForPromotion"));
		entity.setNewRealmPromotionMessage(getString(json, "newRealmPromotionMessage"));
		entity.setInVacationMode(getBoolean(json, "isInVacationMode"));
		entity.setVacationModeEndDate(getString(json, "vacationModeEndDate"));
		entity.setCanStopVacationMode(getBoolean(json, "canStopVacationMode"));
		entity.setNewRealmId(getInt(json, "newRealmId"));
		entity.setHasTimelineNotification(getBoolean(json, "hasTimelineNotification"));
		// The notification data is parsed whenever its object is present, independently of the
		// hasTimelineNotification flag read just before.
		JsonObject timelineJson = getObject(json, "timelineNotificationData");
		VillageEntity.TimelineNotificationData timelineData;
		if (timelineJson == null) {
			timelineData = null;
		} else {
			timelineData = new VillageEntity.TimelineNotificationData();
			timelineData.setType(getInt(timelineJson, "type"));
			timelineData.setTitle(getString(timelineJson, "title"));
			timelineData.setDescription(getString(timelineJson, "description"));
		}
		entity.setTimelineNotificationData(timelineData);
		entity.setHasSecondPurchaseBonus(getBoolean(json, "hasSecondPurchaseBonus"));
		entity.setSuccess(getBoolean(json, "success"));
		entity.setTotalSize(getLong(json, "totalSize"));
		entity.setShowActivityLog(getBoolean(json, "showActivityLog"));
		// Download entries are read through the package-level key fields declared at the top of
		// the class; update is the only boolean among them.
		entity.setDownloads(parseNodeArray(json, "downloads", new NodeParser<VillageEntity.DownloadItem>() {
			@Override
			public VillageEntity.DownloadItem parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.DownloadItem entity = new VillageEntity.DownloadItem();
				entity.setModule(getString(json, moduleKey));
				entity.setImagePackId(getString(json, imagePackIdKey));
				entity.setVersion(getString(json, versionKey));
				entity.setFileSize(getString(json, fileSizeKey));
				entity.setPath(getString(json, pathKey));
				entity.setUpdate(getBoolean(json, updateKey));
				return entity;
			}
		}));
		entity.setUserId(getInt(json, "userId"));
		entity.setHasAnyBarrackBuilt(getBoolean(json, "hasAnyBarrackBuilt"));
		entity.setGuestRegisterMessage(getString(json, "guestRegisterMessage"));
		// Unlike getObject, this uses Gson's JsonObject.getAsJsonObject, which returns null only
		// when the key is absent and throws ClassCastException when the member holds another JSON
		// type, including JSON null. The same holds for the other direct getAsJsonObject and
		// getAsJsonArray calls in this block.
		JsonObject partnerJson = json.getAsJsonObject("signWithPartnerData");
		VillageEntity.SignWithPartnerData partnerData;
		if (partnerJson == null) {
			partnerData = null;
		} else {
			partnerData = new VillageEntity.SignWithPartnerData();
			partnerData.setAvailable(getBoolean(partnerJson, "isAvailable"));
			partnerData.setSignWithPartner(getString(partnerJson, "signWithPartner"));
			JsonObject popupsJson = partnerJson.getAsJsonObject("popupsConfigs");
			VillageEntity.PopupsConfigs popupsConfigs;
			if (popupsJson == null) {
				popupsConfigs = null;
			} else {
				// Popup configs hold two independently nullable sub-objects, each with its own
				// canBeClosed and hasFields flags.
				popupsConfigs = new VillageEntity.PopupsConfigs();
				JsonObject changeUsernameJson = popupsJson.getAsJsonObject("changeUsername");
				VillageEntity.ChangeUsername changeUsername;
				if (changeUsernameJson == null) {
					changeUsername = null;
				} else {
					changeUsername = new VillageEntity.ChangeUsername();
					// Each required field name is taken with getAsString, so the array is expected
					// to hold plain string values.
					changeUsername.setRequiredFields(parseNodes(changeUsernameJson.getAsJsonArray("requiredFields"), new NodeParser<String>() {
						@Override
						public String parse(JsonElement element) {
							return element.getAsString();
						}
					}));
					JsonObject prefilledJson = changeUsernameJson.getAsJsonObject("prefilledFields");
					VillageEntity.PrefilledFields prefilledFields;
					if (prefilledJson == null) {
						prefilledFields = null;
					} else {
						// Only the username is prefilled; without the object, prefilledFields
						// stays null on the change-username config.
						prefilledFields = new VillageEntity.PrefilledFields();
						prefilledFields.setUsername(getString(prefilledJson, "username"));
					}
					changeUsername.setPrefilledFields(prefilledFields);
					changeUsername.setCanBeClosed(getBoolean(changeUsernameJson, "canBeClosed"));
					changeUsername.setHasFields(getBoolean(changeUsernameJson, "hasFields"));
				}
				popupsConfigs.setChangeUsername(changeUsername);
				JsonObject viberJson = popupsJson.getAsJsonObject("viberConnect");
				VillageEntity.ViberConnect viberConnect;
				if (viberJson == null) {
					viberConnect = null;
				} else {
					viberConnect = new VillageEntity.ViberConnect();
					viberConnect.setCanBeClosed(getBoolean(viberJson, "canBeClosed"));
					viberConnect.setHasFields(getBoolean(viberJson, "hasFields"));
				}
				popupsConfigs.setViberConnect(viberConnect);
			}
			partnerData.setPopupsConfigs(popupsConfigs);
			JsonObject widgetsConfigsJson = partnerJson.getAsJsonObject("widgetsConfigs");
			VillageEntity.WidgetsConfigs widgetsConfigs;
			if (widgetsConfigsJson == null) {
				widgetsConfigs = null;
			} else {
				// Widget configs currently hold only the invite settings: an active flag and an
				// int version.
				widgetsConfigs = new VillageEntity.WidgetsConfigs();
				JsonObject inviteJson = widgetsConfigsJson.getAsJsonObject("invite");
				VillageEntity.Invite invite;
				if (inviteJson == null) {
					invite = null;
				} else {
					invite = new VillageEntity.Invite();
					invite.setActive(getBoolean(inviteJson, "isActive"));
					invite.setVersion(getInt(inviteJson, "version"));
				}
				widgetsConfigs.setInvite(invite);
			}
			partnerData.setWidgetsConfigs(widgetsConfigs);
		}
		entity.setSignWithPartnerData(partnerData);

		entity.setUpdateAppMessage(getString(json, "updateAppMessage"));
		entity.setNomadThreatLevel(getString(json, "nomadThreatLevel"));

		// The rate-app reward fills the public int fields of a SimpleResourcesEntity directly
		// rather than through setters.
		JsonObject rateAppRewardJson = getObject(json, "rateAppReward");
		SimpleResourcesEntity res;
		if (rateAppRewardJson == null) {
			res = null;
		} else {
			res = new SimpleResourcesEntity();
			res.gold = getInt(rateAppRewardJson, "gold");
			res.stone = getInt(rateAppRewardJson, "stone");
			res.iron = getInt(rateAppRewardJson, "iron");
			res.wood = getInt(rateAppRewardJson, "wood");
		}
		entity.setRateAppReward(res);

		// The bottom-left and bottom-right panels are set only when the widgets object exists;
		// otherwise both setters are skipped and the entity keeps its defaults.
		JsonObject widgetsJson = json.getAsJsonObject("widgets");
		if (null != widgetsJson) {
			entity.setLeftWidgets(getPrimitive(widgetsJson, "bottomLeft"));
			entity.setRightWidgets(getPrimitive(widgetsJson, "bottomRight"));
		}

		// Each side widget is null when its object is missing from the response.
		entity.setWheelOfFortune(parseSideWidget(json, "wheelOfFortune"));
		entity.setTenHoursIncome(parseSideWidget(json, "income10Hour"));
		entity.setDailyMissions(parseSideWidget(json, "dailyQuest"));

		entity.setHasInvites(getBoolean(json, "hasInvites"));

		// Holds whether viewing is allowed and how many rewards can be claimed; null when the
		// block is absent.
		JsonObject fyberJson = getObject(json, "fyber");
		VillageEntity.FyberInfo fyberInfo;
		if (fyberJson == null) {
			fyberInfo = null;
		} else {
			fyberInfo = new VillageEntity.FyberInfo();
			fyberInfo.setCanView(getBoolean(fyberJson, "canView"));
			fyberInfo.setAmountCanClaim(getInt(fyberJson, "amountCanClaim"));
		}
		entity.setFyberInfo(fyberInfo);

		// Rewards are optional; each of its two sub-entries is checked with has() before reading.
		JsonObject rewardsJson = json.getAsJsonObject("rewards");
		if (rewardsJson != null) {
			if (rewardsJson.has("online")) {
				JsonElement element = rewardsJson.get("online");
				// The instanceof guard skips an online value that is not an array. Index 0 is
				// taken as the blue chest and index 1 as the red one; Gson's JsonArray.get throws
				// IndexOutOfBoundsException when fewer than two entries exist, and the casts fail
				// if an entry is not an object.
				if (element instanceof JsonArray) {
					JsonArray array = element.getAsJsonArray();
					JsonObject blueChestJsonObject = (JsonObject) array.get(0);
					JsonObject redChestJsonObject = (JsonObject) array.get(1);
					if (blueChestJsonObject != null) {
						entity.setBlueChest(parseOnlineRewardInfo(blueChestJsonObject));
					}
					if (redChestJsonObject != null) {
						entity.setRedChest(parseOnlineRewardInfo(redChestJsonObject));
					}
				}
			}
			if (rewardsJson.has("bonusBarbarianChest")) {
				// Copies the diamond balance from the resources parsed earlier in this call,
				// falling back to 0 when the resources block was absent. Example:
				// resources.availableDiamonds 120 puts 120 on the offer.
				int availableDiamonds = resources != null ? resources.getAvailableDiamonds() : 0;
				VillageEntity.BarbarianSpecialOfferEntity offerEntity;
				if (rewardsJson == null) {
					offerEntity = null;
				} else {
					// Only the first element of the offer array is read; any further offers are
					// ignored.
					JsonArray offerArray = rewardsJson.getAsJsonArray("bonusBarbarianChest");
					if (offerArray != null && offerArray instanceof JsonArray) {
						offerEntity = new VillageEntity.BarbarianSpecialOfferEntity();
						JsonObject offerJson = (JsonObject) offerArray.get(0);
						offerEntity.setChestId(getInt(offerJson, "chestId"));
						offerEntity.setPrice(getInt(offerJson, "price"));
						offerEntity.setTimeLeft(getLong(offerJson, "timeLeft"));
						offerEntity.setMaxMultiplier(getInt(offerJson, "maxMultiplier"));
						offerEntity.setAvailableDiamonds(availableDiamonds);
					} else {
						offerEntity = null;
					}
				}
				entity.setBarbarianSpecialOfferEntity(offerEntity);
			}
		}

		entity.setRulesId(getInt(json, "rulesId"));
		JsonObject viewConfigJson = getObject(json, "viewConfig");
		ZendaZoEntity.ViewConfig viewConfig;
		if (viewConfigJson == null) {
			viewConfig = null;
		} else {
			// The snake_case keys map onto camelCase fields of ZendaZoEntity.ViewConfig; note the
			// key "quest" fills the field quests.
			viewConfig = new ZendaZoEntity.ViewConfig();
			viewConfig.village = getInt(viewConfigJson, "village");
			viewConfig.peopleFaces = getInt(viewConfigJson, "people_faces");
			viewConfig.developments = getInt(viewConfigJson, "developments");
			viewConfig.globalMap = getInt(viewConfigJson, "global_map");
			viewConfig.units = getInt(viewConfigJson, "units");
			viewConfig.quests = getInt(viewConfigJson, "quest");
			viewConfig.tutorial = getInt(viewConfigJson, "tutorial");
			viewConfig.animationView = getInt(viewConfigJson, "animation_view");
		}
		entity.setViewConfig(viewConfig);
		JsonObject tavernJson = json.getAsJsonObject("tavern");
		VillageEntity.Tavern tavern;
		if (tavernJson == null) {
			tavern = null;
		} else {
			tavern = new VillageEntity.Tavern();
			// Tavern visibility and its notification flag; null when the object is missing.
			tavern.setShow(getBoolean(tavernJson, "show"));
			tavern.setShowNotification(getBoolean(tavernJson, "showNotification"));
		}
		entity.setTavern(tavern);
		entity.setRateAppNoReward(getBoolean(json, "rateAppNoReward"));
		entity.setRateAppShowGoogleRate(getBoolean(json, "rateAppShowGoogleRate"));

		entity.setHasItemShop(getBoolean(json, hasItemShopKey));
		JsonObject questHintJson = getObject(json, "questHint");
		VillageEntity.BottomMenuHint questHint;
		if (questHintJson == null) {
			questHint = null;
		} else {
			questHint = new VillageEntity.BottomMenuHint();
			questHint.setId(getInt(questHintJson, "id"));
			// The hint's tab is read as a map through parseMap rather than as a single value.
			questHint.setTab(parseMap(questHintJson, "tab"));
			questHint.setGoal(getString(questHintJson, "goal"));
			questHint.setShowAfter(getInt(questHintJson, "showAfter"));
			questHint.setOfflinePush(getInt(questHintJson, "offlinePush"));
		}
		entity.setQuestHint(questHint);

		// A missing governmentId becomes -1, so a server-sent 0 stays distinguishable from an
		// absent value: {"governmentId":0} sets 0, an absent key sets -1.
		if (json.has(governmentIdKey)) {
			entity.setGovernmentId(getInt(json, governmentIdKey));
		} else {
			entity.setGovernmentId(-1);
		}
		// No fallback here: when the key is absent the setter is not called.
		if (json.has(governmentReminderMessageKey)) {
			entity.setGovernmentReminderMessage(getString(json, governmentReminderMessageKey));
		}

		// Gson's json.get returns null for a missing key; that null is passed to
		// parseElementArray. The element parser maps a null element to null and otherwise converts
		// the element with getAsString.
		entity.setAvailableChats(parseElementArray(json.get("availableChats"), new NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				return ((element == null) ? (null) : (element.getAsString()));
			}
		}));
		return entity;
	}

	/**
	 * Builds one chest's reward state from its object: whether it can be claimed, its id (assigned
	 * as a public field) and the remaining time as int.
	 */
	private VillageEntity.OnlineRewardInfo parseOnlineRewardInfo(JsonObject element) {
		VillageEntity.OnlineRewardInfo info = new VillageEntity.OnlineRewardInfo();
		info.setCanClaim(getBoolean(element, "canClaim"));
		info.onlineRewardId = getInt(element, "onlineRewardId");
		info.setTimeLeft(getInt(element, "timeLeft"));
		return info;
	}

	/**
	 * Builds the widget panel stored under memberName in parentObject. The member is converted
	 * with Gson's getAsJsonObject, which throws IllegalStateException when it is not an object.
	 * The panel gets the optional config first, then an array of typed widgets produced by parsing
	 * the panel's members in order; that same parse records which widget the panel should start
	 * from.
	 */
	private VillageEntity.WidgetPanel getPrimitive(final JsonObject parentObject, final String memberName) {
		VillageEntity.WidgetPanel widgetPanel = null;
		JsonElement element = parentObject.get(memberName);
		JsonObject memberObject = element.getAsJsonObject();
		if (memberObject != null && memberObject instanceof JsonObject) {
			widgetPanel = new VillageEntity.WidgetPanel();
			final VillageEntity.WidgetPanel panel = widgetPanel;
			// The config object is optional; without it widgetConfig stays null and the panel's
			// config is null.
			JsonObject config = memberObject.getAsJsonObject("config");
			VillageEntity.WidgetConfig widgetConfig = null;
			if (null != config) {
				widgetConfig = new VillageEntity.WidgetConfig();
				// The config key "offset" fills the initial switch offset, while switchSeconds
				// keeps its own name.
				widgetConfig.setSwitchSeconds(getInt(config, "switchSeconds"));
				widgetConfig.setInitialSwitchSecondsOffset(getInt(config, "offset"));
			}
			// Name of the member the panel should start from, captured as a final local so the
			// anonymous parser below can compare each member name against it.
			final String memberToStartFrom = getString(config, "startFrom");
			// Final alias of the same WidgetConfig instance already given to the panel, so
			// setWidgetStartIndex inside the parser changes the panel's config directly.
			final VillageEntity.WidgetConfig widgetConfig2 = widgetConfig;
			widgetPanel.setConfig(widgetConfig);
			// The anonymous parser carries state across calls through widgetIndex, so a new
			// instance is created for each panel and the counter starts fresh for each one.
			VillageWidget[] arr = parseMemberArray(parentObject, memberName, new ObjectMemberParser() {
				private int widgetIndex = -1;

				@Override
				public Serializable parse(JsonElement element) {
					// widgetIndex starts at -1 and is raised before use, so the first member gets
					// index 0. If the members arrive as evlavia, purchasePromotion and startFrom
					// is "purchasePromotion", widgetStartIndex ends up as 1.
					widgetIndex += 1;
					// remember where the panel should start switching from
					if (key.equals(memberToStartFrom)) {
						widgetConfig2.setWidgetStartIndex(widgetIndex);
					}
					// A member name that matches no case returns null, yet widgetIndex was still
					// advanced for it, so the start index counts unmatched members as well.
					VillageWidget villageWidget = null;
					JsonObject json = element.getAsJsonObject();
					switch (key) {
						// Dynamic offer: besides image, timer and image screen, the product SKU
						// and intention id come from the nested extraInfo object, the SKU under
						// the key paymentPackage.
						case "asYouWishPromotion":
							DynamicPromotionData dynamicPromotionData = null;
							if (json != null) {
								dynamicPromotionData = new DynamicPromotionData();
								if (json != null) {
									dynamicPromotionData.setImageUrl(getString(json, "image"));
									dynamicPromotionData.setTimeLeft(getLong(json, "timeLeft"));
									dynamicPromotionData.setHasTimer(getBoolean(json, "hasTimer"));
								}
								dynamicPromotionData.imageScreen = getString(json, "imageScreen");
								// Gson's getAsJsonObject again: null if extraInfo is absent,
								// ClassCastException if it holds another JSON type.
								JsonObject extraInfo = json.getAsJsonObject("extraInfo");
								dynamicPromotionData.productSku = getString(extraInfo, "paymentPackage");
								dynamicPromotionData.intentionId = getString(extraInfo, "intentionId");
							}
							villageWidget = dynamicPromotionData;
							dynamicPromotionData.setWidgetType(VillageWidget.Type.DYNAMIC_OFFER);
							break;
						// Marks the panel as containing this widget before parsing it; evlaViaJson
						// is the same object as json. The widget is typed as WORLD_BOSS.
						case "evlavia":
							panel.hasEvlaVia = true;
							JsonObject evlaViaJson = element.getAsJsonObject();
							EvlaVia evlaVia = null;
							if (evlaViaJson != null) {
								evlaVia = new EvlaVia();
								evlaVia.type = getInt(evlaViaJson, "type");
								evlaVia.typeName = getString(evlaViaJson, "typeName");
								evlaVia.timeStatus = getInt(evlaViaJson, "timeStatus");
								evlaVia.bossName = getString(evlaViaJson, "bossName");
								evlaVia.setTimeLeft(getLong(evlaViaJson, "timeLeft"));
								evlaVia.setImageUrl(getString(evlaViaJson, "image"));
							}
							villageWidget = evlaVia;
							evlaVia.setWidgetType(VillageWidget.Type.WORLD_BOSS);
							break;
						// Holiday event widget: type, type name, remaining time and image, typed
						// HOLIDAY_EVENT.
						case "specialHolidayEvent":
							HolidayEvent holidayEvent = null;
							if (json != null) {
								holidayEvent = new HolidayEvent();
								holidayEvent.type = getInt(json, "type");
								holidayEvent.typeName = getString(json, "typeName");
								holidayEvent.setTimeLeft(getLong(json, "timeLeft"));
								holidayEvent.setImageUrl(getString(json, "image"));
							}
							villageWidget = holidayEvent;
							holidayEvent.setWidgetType(VillageWidget.Type.HOLIDAY_EVENT);
							break;
						// Regular purchase promotion; the bonusPercent block is optional and keeps
						// diamonds and chest as strings.
						case "purchasePromotion":
							PromotionData promotionData = null;
							if (json != null) {
								promotionData = new PromotionData();
								promotionData.forceLoad = getBoolean(json, "forceLoad");
								promotionData.setImageUrl(getString(json, "image"));
								promotionData.setTimeLeft(getLong(json, "timeLeft"));
								promotionData.setHasTimer(getBoolean(json, "hasTimer"));
								// Without a bonusPercent object the promotion's bonusPercent stays
								// null.
								JsonObject bonusPercentJson = getObject(json, "bonusPercent");
								PromotionData.BonusPercent bonusPercent = null;
								if (bonusPercentJson != null) {
									bonusPercent = new PromotionData.BonusPercent();
									bonusPercent.diamonds = getString(bonusPercentJson, "diamonds");
									bonusPercent.chest = getString(bonusPercentJson, "chest");
								}
								promotionData.bonusPercent = bonusPercent;
							}
							villageWidget = promotionData;
							promotionData.setWidgetType(VillageWidget.Type.PURCHASE_PROMOTION);
							break;
						case "limitStartOffer":
							// Marks the panel before parsing, the same way as evlavia.
							panel.hasLimitStartOffer = true;
							// Reuses the promotionData local declared in the purchasePromotion
							// case, since all switch cases share one scope.
							promotionData = null;
							if (json != null) {
								promotionData = new PromotionData();
								promotionData.forceLoad = getBoolean(json, "forceLoad");
								promotionData.setImageUrl(getString(json, "image"));
								promotionData.setTimeLeft(getLong(json, "timeLeft"));
								promotionData.setHasTimer(getBoolean(json, "hasTimer"));
								JsonObject bonusPercentJson = getObject(json, "bonusPercent");
								PromotionData.BonusPercent bonusPercent = null;
								if (bonusPercentJson != null) {
									bonusPercent = new PromotionData.BonusPercent();
									bonusPercent.diamonds = getString(bonusPercentJson, "diamonds");
									bonusPercent.chest = getString(bonusPercentJson, "chest");
								}
								promotionData.bonusPercent = bonusPercent;
							}
							villageWidget = promotionData;
							promotionData.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER);
							// hasTimer is forced to true after parsing, overriding the server
							// value: a response with "hasTimer":false still ends with hasTimer
							// true.
							promotionData.setHasTimer(true);
							break;
						// Same parsing as limitStartOffer, but it sets hasLimitStartOfferNew on
						// the panel and types the widget SPECIAL_START_OFFER_NEW.
						case "specialOfferNew":
							panel.hasLimitStartOfferNew = true;
							promotionData = null;
							if (json != null) {
								promotionData = new PromotionData();
								promotionData.forceLoad = getBoolean(json, "forceLoad");
								promotionData.setImageUrl(getString(json, "image"));
								promotionData.setTimeLeft(getLong(json, "timeLeft"));
								promotionData.setHasTimer(getBoolean(json, "hasTimer"));
								JsonObject bonusPercentJson = getObject(json, "bonusPercent");
								PromotionData.BonusPercent bonusPercent = null;
								if (bonusPercentJson != null) {
									bonusPercent = new PromotionData.BonusPercent();
									bonusPercent.diamonds = getString(bonusPercentJson, "diamonds");
									bonusPercent.chest = getString(bonusPercentJson, "chest");
								}
								promotionData.bonusPercent = bonusPercent;
							}
							villageWidget = promotionData;
							promotionData.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER_NEW);
							// As with limitStartOffer, hasTimer is forced to true after the
							// server's value was read.
							promotionData.setHasTimer(true);
							break;
					}
					return villageWidget;
				}
			});
			// The widgets are attached only after the whole member parse has finished, by which
			// point the start index has already been written to the config.
			widgetPanel.setWidgets(arr);
		}
		return widgetPanel;
	}

	/**
	 * Returns null when the named object is missing; otherwise only its show and hasNotification
	 * flags are read into a new SideWidget.
	 */
	private VillageEntity.SideWidget parseSideWidget(JsonObject json, String widgetName) {
		JsonObject widgetObject = getObject(json, widgetName);
		VillageEntity.SideWidget widgetEntity = null;
		if (widgetObject != null) {
			widgetEntity = new VillageEntity.SideWidget();
			widgetEntity.setShow(getBoolean(widgetObject, "show"));
			widgetEntity.setHasNotification(getBoolean(widgetObject, "hasNotification"));
		}
		return widgetEntity;
	}
}
