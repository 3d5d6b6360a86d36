/*
 * Turns one village JSON object into a VillageEntity tree. deserializeEntity is the hook that
 * AbstractEntityParser calls. It reads the top-level scalar keys with the inherited parseInt,
 * parseString, parseBoolean and parseLong helpers, and passes each nested section to a private
 * parseX method that builds the matching nested VillageEntity type. Object-valued sections are
 * fetched with getJsonObject and become null when it yields null; arrays go through parseArray
 * with an anonymous NodeParser per element type. No field changes while parsing, so each call
 * builds a fresh entity from its own input alone.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.AnimationsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.BuildingsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.DownloadItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.GreatTempleInfo;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance.CastlesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance.RallyPointsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.ColoniesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.MilitaryPostsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.ProvincesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.TradePostsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.VassalsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Missions;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Missions.AllianceItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Missions.PersonalItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.PromotionData.PopupInfo;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.TabBar;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.TimelineNotificationData;

/**
 * Concrete parser for VillageEntity: the base class decides when deserializeEntity runs and
 * supplies every typed read helper used below, so how a missing or mistyped key is handled is
 * settled there, not here.
 */
public class VillageEntityParser extends AbstractEntityParser<VillageEntity> {
	/**
	 * Key names are grouped by prefix after the JSON object they are read from: VILLAGEENTITY_
	 * keys from the top-level object, the other prefixes from the nested object or array element
	 * handled by the matching parse method. Several groups share a string such as gold, id, name
	 * or timeLeft; they never clash because each is looked up in a different JsonObject.
	 */
	private static final String VILLAGEENTITY_ANIMATIONS = "animations";
	private static final String VILLAGEENTITY_VILLAGETYPE = "villageType";
	private static final String VILLAGEENTITY_ISLOCKED = "isLocked";
	private static final String VILLAGEENTITY_HASNEWS = "hasNews";
	private static final String VILLAGEENTITY_HASPOLL = "hasPoll";
	private static final String VILLAGEENTITY_NAME = "name";
	private static final String VILLAGEENTITY_VILLAGEID = "villageId";
	private static final String VILLAGEENTITY_CITYY = "cityY";
	private static final String VILLAGEENTITY_RESOURCES = "resources";
	private static final String VILLAGEENTITY_HASALLIANCE = "hasAlliance";
	private static final String VILLAGEENTITY_BACKGROUND = "background";
	private static final String VILLAGEENTITY_CITYX = "cityX";
	private static final String VILLAGEENTITY_BUILDINGS = "buildings";
	private static final String VILLAGEENTITY_TABBAR = "tabBar";
	private static final String VILLAGEENTITY_MISSIONS = "missions";
	private static final String VILLAGEENTITY_HOLDINGS = "holdings";
	private static final String VILLAGEENTITY_GREATTEMPLEINFO = "greatTempleInfo";
	private static final String VILLAGEENTITY_NEWREALMPROMOTIONMESSAGE = "newRealmPromotionMessage";
	private static final String VILLAGEENTITY_WELCOMEBACKMESSAGE = "welcomeBackMessage";
	private static final String VILLAGEENTITY_HASRETURNINGEMPEROR = "hasReturningEmperor";
	private static final String VILLAGEENTITY_HASNEWREALMFORPROMOTION = "hasNewRealmForPromotion";
	private static final String VILLAGEENTITY_ISINVACATIONMODE = "isInVacationMode";
	private static final String VILLAGEENTITY_VACATIONMODEENDDATE = "vacationModeEndDate";
	private static final String VILLAGEENTITY_CANSTOPVACATIONMODE = "canStopVacationMode";
	private static final String VILLAGEENTITY_NEWREALMID = "newRealmId";
	private static final String VILLAGEENTITY_HASTIMELINENOTIFICATION = "hasTimelineNotification";
	private static final String VILLAGEENTITY_TIMELINENOTIFICATIONDATA = "timelineNotificationData";
	private static final String VILLAGEENTITY_HASPROMOTIONBONUS = "hasPromotionBonus";
	private static final String VILLAGEENTITY_HASPROMOTION = "hasPromotion";
	private static final String VILLAGEENTITY_PROMOTIONDATA = "promotionData";
	private static final String VILLAGEENTITY_SUCCESS = "success";
	private static final String VILLAGEENTITY_USERID = "userId";
	private static final String VILLAGEENTITY_HASANYBARRACKBUILT = "hasAnyBarrackBuilt";
	private static final String VILLAGEENTITY_GUESTREGISTERMESSAGE = "guestRegisterMessage";
	/**
	 * Keys inside the resources object. The four stock amounts are read as long, and each has its
	 * own limit-reached flag stored next to it.
	 */
	private static final String RESOURCES_MAXPOPULATIONEARLYWARNING = "maxPopulationEarlyWarning";
	private static final String RESOURCES_ISPOPULATIONLIMITREACHED = "isPopulationLimitReached";
	private static final String RESOURCES_POPULATION = "population";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_HAPPINESSTREND = "happinessTrend";
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_HAPPINESSLEVEL = "happinessLevel";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_HAPPINESS = "happiness";
	private static final String RESOURCES_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String RESOURCES_IRONLIMITREACHED = "ironLimitReached";
	private static final String RESOURCES_STONELIMITREACHED = "stoneLimitReached";
	private static final String RESOURCES_GOLD = "gold";
	private static final String RESOURCES_WOODLIMITREACHED = "woodLimitReached";
	private static final String RESOURCES_GOLDLIMITREACHED = "goldLimitReached";
	/**
	 * Keys inside greatTempleInfo; these reuse the resource names but are read with parseInt,
	 * unlike the long reads in parseResources.
	 */
	private static final String GREATTEMPLEINFO_GOLD = "gold";
	private static final String GREATTEMPLEINFO_DESCRIPTION = "description";
	private static final String GREATTEMPLEINFO_IRON = "iron";
	private static final String GREATTEMPLEINFO_STONE = "stone";
	private static final String GREATTEMPLEINFO_TITLE = "title";
	private static final String GREATTEMPLEINFO_HASRIGHTS = "hasRights";
	private static final String GREATTEMPLEINFO_WOOD = "wood";
	/**
	 * Keys inside timelineNotificationData, which is only parsed as a nested object; the separate
	 * hasTimelineNotification flag lives at the top level.
	 */
	private static final String TIMELINENOTIFICATIONDATA_TYPE = "type";
	private static final String TIMELINENOTIFICATIONDATA_DESCRIPTION = "description";
	private static final String TIMELINENOTIFICATIONDATA_TITLE = "title";
	/**
	 * Keys inside promotionData; popupInfo names a further nested object handled by
	 * parsePopupInfo.
	 */
	private static final String PROMOTIONDATA_IMAGE = "image";
	private static final String PROMOTIONDATA_HASTIMER = "hasTimer";
	private static final String PROMOTIONDATA_TIMELEFT = "timeLeft";
	private static final String PROMOTIONDATA_POPUPINFO = "popupInfo";
	/**
	 * Despite the DOWNLOADSENTITY prefix, both keys are looked up directly on the top-level
	 * village object, not inside any nested downloads object.
	 */
	private static final String DOWNLOADSENTITY_DOWNLOADS = "downloads";
	private static final String DOWNLOADSENTITY_TOTAL_SIZE = "totalSize";
	private static final String POPUPINFO_DESCRIPTION = "description";
	private static final String POPUPINFO_TITLE = "title";
	/**
	 * Counter keys inside the tabBar object, all read as int.
	 */
	private static final String TABBAR_BABYSITTERVISITCOUNT = "babysitterVisitCount";
	private static final String TABBAR_QUESTCOUNT = "questCount";
	private static final String TABBAR_CHESTCOUNT = "chestCount";
	private static final String TABBAR_SESSION_LOGS_COUNT = "sessionLogsCount";
	private static final String TABBAR_MESSAGECOUNT = "messageCount";
	/**
	 * Read from the top-level village object, like the VILLAGEENTITY_ keys.
	 */
	private static final String SHOW_ACTIVITY_LOG = "showActivityLog";
	/**
	 * Building element keys use lowercase x and y, which matters because JSON keys are matched
	 * case-sensitively.
	 */
	private static final String BUILDINGSITEM_X = "x";
	private static final String BUILDINGSITEM_LEVEL = "level";
	private static final String BUILDINGSITEM_Y = "y";
	private static final String BUILDINGSITEM_TIMELEFT = "timeLeft";
	private static final String BUILDINGSITEM_ISNOTCLICKABLE = "isNotClickable";
	private static final String BUILDINGSITEM_IMG = "img";
	private static final String BUILDINGSITEM_STAGE = "stage";
	private static final String BUILDINGSITEM_BUILDINGTYPEID = "buildingTypeId";
	private static final String BUILDINGSITEM_VIEW = "view";
	/**
	 * Animation coordinates are uppercase X and Y, unlike buildings; an animation element that
	 * sent lowercase x would not be found under these names.
	 */
	private static final String ANIMATIONSITEM_X = "X";
	private static final String ANIMATIONSITEM_Y = "Y";
	private static final String ANIMATIONSITEM_SRC = "src";
	/**
	 * holdings and missions both contain personal and alliance, but under holdings they are
	 * objects (parsePersonal, parseAlliance) and under missions they are arrays of mission items.
	 */
	private static final String HOLDINGS_PERSONAL = "personal";
	private static final String HOLDINGS_ALLIANCE = "alliance";
	private static final String MISSIONS_PERSONAL = "personal";
	private static final String MISSIONS_ALLIANCE = "alliance";
	/**
	 * Attack counters sit directly in the missions object, beside the personal and alliance
	 * arrays.
	 */
	private static final String MISSIONS_INCOMMINGATTACKS = "incommingAttacks";
	private static final String MISSIONS_INCOMMINGALLIANCEATTACKS = "incommingAllianceAttacks";
	/**
	 * Keys of one personal mission element; the alliance element reads the same set minus
	 * enemyHoldingType and isHoldingDestroyed.
	 */
	private static final String PERSONALITEM_FROM = "from";
	private static final String PERSONALITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
	private static final String PERSONALITEM_TAB = "tab";
	private static final String PERSONALITEM_TIMELEFT = "timeLeft";
	private static final String PERSONALITEM_DIRECTION = "direction";
	private static final String PERSONALITEM_TYPE = "type";
	private static final String PERSONALITEM_SUBTYPE = "subType";
	private static final String PERSONALITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";
	private static final String PERSONALITEM_TO = "to";
	private static final String PERSONALITEM_ISOWNMISSION = "isOwnMission";
	private static final String PERSONALITEM_ID = "id";
	private static final String ALLIANCEITEM_FROM = "from";
	private static final String ALLIANCEITEM_TIMELEFT = "timeLeft";
	private static final String ALLIANCEITEM_TYPE = "type";
	private static final String ALLIANCEITEM_SUBTYPE = "subType";
	private static final String ALLIANCEITEM_TAB = "tab";
	private static final String ALLIANCEITEM_DIRECTION = "direction";
	private static final String ALLIANCEITEM_TO = "to";
	private static final String ALLIANCEITEM_ISOWNMISSION = "isOwnMission";
	private static final String ALLIANCEITEM_ID = "id";
	/**
	 * Array keys inside holdings.personal; each array has its own element parser.
	 */
	private static final String PERSONAL_PROVINCES = "provinces";
	private static final String PERSONAL_COLONIES = "colonies";
	private static final String PERSONAL_VASSALS = "vassals";
	private static final String PERSONAL_TRADEPOSTS = "tradePosts";
	private static final String PERSONAL_MILITARYPOSTS = "militaryPosts";
	/**
	 * Province elements are the only holding kind with isCapital; colonies, vassals, trade posts
	 * and military posts read just id, number and isUnderConstruction.
	 */
	private static final String PROVINCESITEM_NUMBER = "number";
	private static final String PROVINCESITEM_ID = "id";
	private static final String PROVINCESITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
	private static final String PROVINCESITEM_ISCAPITAL = "isCapital";
	private static final String COLONIESITEM_NUMBER = "number";
	private static final String COLONIESITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
	private static final String COLONIESITEM_ID = "id";
	private static final String VASSALSITEM_NUMBER = "number";
	private static final String VASSALSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
	private static final String VASSALSITEM_ID = "id";
	private static final String TRADEPOSTSITEM_NUMBER = "number";
	private static final String TRADEPOSTSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
	private static final String TRADEPOSTSITEM_ID = "id";
	private static final String MILITARYPOSTSITEM_NUMBER = "number";
	private static final String MILITARYPOSTSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
	private static final String MILITARYPOSTSITEM_ID = "id";
	/**
	 * Array keys inside holdings.alliance.
	 */
	private static final String ALLIANCE_CASTLES = "castles";
	private static final String ALLIANCE_RALLYPOINTS = "rallyPoints";
	/**
	 * Castle and rally point elements are read with the same six keys and the same value types.
	 */
	private static final String CASTLESITEM_NUMBER = "number";
	private static final String CASTLESITEM_NAME = "name";
	private static final String CASTLESITEM_DISTANCE = "distance";
	private static final String CASTLESITEM_HASFORTRESS = "hasFortress";
	private static final String CASTLESITEM_ARMY = "army";
	private static final String CASTLESITEM_ID = "id";
	private static final String RALLYPOINTSITEM_NUMBER = "number";
	private static final String RALLYPOINTSITEM_NAME = "name";
	private static final String RALLYPOINTSITEM_DISTANCE = "distance";
	private static final String RALLYPOINTSITEM_HASFORTRESS = "hasFortress";
	private static final String RALLYPOINTSITEM_ARMY = "army";
	private static final String RALLYPOINTSITEM_ID = "id";
	/**
	 * Keys of one downloads element; version and filesize are read as strings, not numbers.
	 */
	private static String DOWNLOADSITEM_MODULE = "module";
	private static String DOWNLOADSITEM_IMAGE_PACK_ID = "image_pack_id";
	private static String DOWNLOADSITEM_VERSION = "version";
	private static String DOWNLOADSITEM_FILESIZE = "filesize";
	private static String DOWNLOADSITEM_PATH = "path";
	private static String DOWNLOADSITEM_UPDATE = "update";

	/**
	 * Fills a new VillageEntity key by key from the top-level object and delegates each nested
	 * part. For example, {"villageId":7,"cityX":3,"cityY":9,"resources":{"wood":1200}} gives
	 * villageId 7, cityX 3, cityY 9 and a Resources whose wood is 1200. Each read touches one key
	 * of an input that is never modified, so the order of the reads does not change the result;
	 * only the setter calls decide which field each value lands in.
	 */
	@Override
	protected VillageEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		// A new entity per call, so nothing carries over from an earlier parse.
		VillageEntity villageEntity = new VillageEntity();
		// villageType, cityX, cityY and villageId are plain ints; absent keys get whatever
		// parseInt in the base class returns for them.
		int villageType = parseInt(json, VILLAGEENTITY_VILLAGETYPE);
		villageEntity.setVillageType(villageType);
		int cityX = parseInt(json, VILLAGEENTITY_CITYX);
		villageEntity.setCityX(cityX);
		int cityY = parseInt(json, VILLAGEENTITY_CITYY);
		villageEntity.setCityY(cityY);
		int villageId = parseInt(json, VILLAGEENTITY_VILLAGEID);
		villageEntity.setVillageId(villageId);
		String background = parseString(json, VILLAGEENTITY_BACKGROUND);
		villageEntity.setBackground(background);
		boolean isLocked = parseBoolean(json, VILLAGEENTITY_ISLOCKED);
		villageEntity.setLocked(isLocked);
		String name = parseString(json, VILLAGEENTITY_NAME);
		villageEntity.setName(name);
		boolean hasNews = parseBoolean(json, VILLAGEENTITY_HASNEWS);
		villageEntity.setHasNews(hasNews);
		boolean hasPoll = parseBoolean(json, VILLAGEENTITY_HASPOLL);
		villageEntity.setHasPoll(hasPoll);
		boolean hasAlliance = parseBoolean(json, VILLAGEENTITY_HASALLIANCE);
		villageEntity.setHasAlliance(hasAlliance);
		// Each element of the animations array is turned into an AnimationsItem by the NodeParser
		// below. getAsJsonObject is a Gson call that throws IllegalStateException when an element
		// is not a JSON object, so every element must be an object for the parse to finish.
		AnimationsItem[] animations = parseArray(json,
				VILLAGEENTITY_ANIMATIONS,
				new NodeParser<VillageEntity.AnimationsItem>() {
					@Override
					public AnimationsItem parseNode(JsonElement node) {
						// This local json is the array element and shadows the method's top-level
						// json, so parseAnimationsItem sees only the element's keys.
						JsonObject json = node.getAsJsonObject();
						return parseAnimationsItem(json);
					}
				});
		villageEntity.setAnimations(animations);
		// Null when getJsonObject yields null for resources, so code reading getResources must
		// check for null.
		Resources resources = parseResources(json, VILLAGEENTITY_RESOURCES);
		villageEntity.setResources(resources);
		// Same element-by-element pattern as animations; a non-object element again makes
		// getAsJsonObject throw.
		BuildingsItem[] buildings = parseArray(json,
				VILLAGEENTITY_BUILDINGS,
				new NodeParser<VillageEntity.BuildingsItem>() {
					@Override
					public BuildingsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseBuildingsItem(json);
					}
				});
		villageEntity.setBuildings(buildings);
		// tabBar, missions, holdings and greatTempleInfo each follow the same rule: a null from
		// getJsonObject leaves the entity field null rather than an empty object.
		TabBar tabBar = parseTabBar(json, VILLAGEENTITY_TABBAR);
		villageEntity.setTabBar(tabBar);
		Missions missions = parseMissions(json, VILLAGEENTITY_MISSIONS);
		villageEntity.setMissions(missions);
		Holdings holdings = parseHoldings(json, VILLAGEENTITY_HOLDINGS);
		villageEntity.setHoldings(holdings);
		GreatTempleInfo greatTempleInfo = parseGreatTempleInfo(json,
				VILLAGEENTITY_GREATTEMPLEINFO);
		villageEntity.setGreatTempleInfo(greatTempleInfo);
		// The returning-emperor, new-realm and vacation-mode values are independent top-level
		// keys; the flags are not checked against their messages, so a message can be set while
		// its flag is false.
		boolean hasReturningEmperor = parseBoolean(json,
				VILLAGEENTITY_HASRETURNINGEMPEROR);
		villageEntity.setHasReturningEmperor(hasReturningEmperor);
		String welcomeBackMessage = parseString(json,
				VILLAGEENTITY_WELCOMEBACKMESSAGE);
		villageEntity.setWelcomeBackMessage(welcomeBackMessage);
		boolean hasNewRealmForPromotion = parseBoolean(json,
				VILLAGEENTITY_HASNEWREALMFORPROMOTION);
		villageEntity.setHasNewRealmForPromotion(hasNewRealmForPromotion);
		String newRealmPromotionMessage = parseString(json,
				VILLAGEENTITY_NEWREALMPROMOTIONMESSAGE);
		villageEntity.setNewRealmPromotionMessage(newRealmPromotionMessage);
		boolean isInVacationMode = parseBoolean(json,
				VILLAGEENTITY_ISINVACATIONMODE);
		villageEntity.setInVacationMode(isInVacationMode);
		// The vacation end date is kept as the raw string the server sends; no date parsing
		// happens here.
		String vacationModeEndDate = parseString(json,
				VILLAGEENTITY_VACATIONMODEENDDATE);
		villageEntity.setVacationModeEndDate(vacationModeEndDate);
		boolean canStopVacationMode = parseBoolean(json,
				VILLAGEENTITY_CANSTOPVACATIONMODE);
		villageEntity.setCanStopVacationMode(canStopVacationMode);
		int newRealmId = parseInt(json, VILLAGEENTITY_NEWREALMID);
		villageEntity.setNewRealmId(newRealmId);
		boolean hasTimelineNotification = parseBoolean(json,
				VILLAGEENTITY_HASTIMELINENOTIFICATION);
		villageEntity.setHasTimelineNotification(hasTimelineNotification);
		// Read as a nested object whether or not hasTimelineNotification is true; the flag and the
		// data are stored separately.
		TimelineNotificationData timelineNotificationData = parseTimelineNotificationData(
				json, VILLAGEENTITY_TIMELINENOTIFICATIONDATA);
		villageEntity.setTimelineNotificationData(timelineNotificationData);
		boolean hasPromotionBonus = parseBoolean(json,
				VILLAGEENTITY_HASPROMOTIONBONUS);
		villageEntity.setHasPromotionBonus(hasPromotionBonus);
		boolean hasPromotion = parseBoolean(json, VILLAGEENTITY_HASPROMOTION);
		villageEntity.setHasPromotion(hasPromotion);
		// promotionData may itself hold a nested popupInfo, so this yields up to two levels of
		// objects, each possibly null.
		PromotionData promotionData = parsePromotionData(json,
				VILLAGEENTITY_PROMOTIONDATA);
		villageEntity.setPromotionData(promotionData);
		boolean success = parseBoolean(json, VILLAGEENTITY_SUCCESS);
		villageEntity.setSuccess(success);
		// totalSize is read as a long from the top-level object even though it describes the
		// downloads array.
		long totalSize = parseLong(json, DOWNLOADSENTITY_TOTAL_SIZE);
		villageEntity.setTotalSize(totalSize);
		boolean showActivityLog = parseBoolean(json, SHOW_ACTIVITY_LOG);
		villageEntity.setShowActivityLog(showActivityLog);
		
		// The downloads array is also top-level; each element goes through parseDownloadItem, and
		// each element must be a JSON object.
		DownloadItem[] downloads = parseArray(json,
				DOWNLOADSENTITY_DOWNLOADS,
				new NodeParser<VillageEntity.DownloadItem>() {
					@Override
					public DownloadItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseDownloadItem(json);
					}
				});
		villageEntity.setDownloads(downloads);

		int userId = parseInt(json, VILLAGEENTITY_USERID);
		villageEntity.setUserId(userId);
		boolean hasAnyBarrackBuilt = parseBoolean(json,
				VILLAGEENTITY_HASANYBARRACKBUILT);
		villageEntity.setHasAnyBarrackBuilt(hasAnyBarrackBuilt);
		// The last reads are again plain top-level keys; the entity is returned with every section
		// that was present filled in.
		String guestRegisterMessage = parseString(json,
				VILLAGEENTITY_GUESTREGISTERMESSAGE);
		villageEntity.setGuestRegisterMessage(guestRegisterMessage);
		return villageEntity;
	}

	/**
	 * Builds one animation from an array element; the keys are uppercase X and Y, so
	 * {"X":40,"Y":12,"src":"a.png"} gives x 40, y 12, src a.png.
	 */
	private AnimationsItem parseAnimationsItem(JsonObject json) {
		AnimationsItem animationsItem = new AnimationsItem();
		int X = parseInt(json, ANIMATIONSITEM_X);
		animationsItem.setX(X);
		int Y = parseInt(json, ANIMATIONSITEM_Y);
		animationsItem.setY(Y);
		String src = parseString(json, ANIMATIONSITEM_SRC);
		animationsItem.setSrc(src);
		return animationsItem;
	}

	/**
	 * Returns null when getJsonObject yields null for propertyName, otherwise a Resources built
	 * from that object. Example: {"wood":1200,"woodLimitReached":true,"gold":50} sets wood 1200,
	 * woodLimitReached true and gold 50, and every other field gets whatever the base helpers
	 * return for a missing key.
	 */
	private Resources parseResources(JsonObject obj, String propertyName) {
		// Stopping before construction means callers get either null or a Resources that went
		// through every read, never a half-filled one.
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Resources resources = new Resources();
		// Stock amounts are read as long, so counts beyond the int range are kept whole.
		long wood = parseLong(json, RESOURCES_WOOD);
		resources.setWood(wood);
		boolean woodLimitReached = parseBoolean(json,
				RESOURCES_WOODLIMITREACHED);
		resources.setWoodLimitReached(woodLimitReached);
		long iron = parseLong(json, RESOURCES_IRON);
		resources.setIron(iron);
		boolean ironLimitReached = parseBoolean(json,
				RESOURCES_IRONLIMITREACHED);
		resources.setIronLimitReached(ironLimitReached);
		long stone = parseLong(json, RESOURCES_STONE);
		resources.setStone(stone);
		boolean stoneLimitReached = parseBoolean(json,
				RESOURCES_STONELIMITREACHED);
		resources.setStoneLimitReached(stoneLimitReached);
		long gold = parseLong(json, RESOURCES_GOLD);
		resources.setGold(gold);
		boolean goldLimitReached = parseBoolean(json,
				RESOURCES_GOLDLIMITREACHED);
		resources.setGoldLimitReached(goldLimitReached);
		// Diamonds and population are read as int, unlike the long stock amounts above.
		int availableDiamonds = parseInt(json, RESOURCES_AVAILABLEDIAMONDS);
		resources.setAvailableDiamonds(availableDiamonds);
		int population = parseInt(json, RESOURCES_POPULATION);
		resources.setPopulation(population);
		boolean isPopulationLimitReached = parseBoolean(json,
				RESOURCES_ISPOPULATIONLIMITREACHED);
		resources.setPopulationLimitReached(isPopulationLimitReached);
		boolean maxPopulationEarlyWarning = parseBoolean(json,
				RESOURCES_MAXPOPULATIONEARLYWARNING);
		resources.setMaxPopulationEarlyWarning(maxPopulationEarlyWarning);
		// Happiness arrives as a string, while its level and trend are separate ints; they are
		// stored side by side with no link checked between them.
		String happiness = parseString(json, RESOURCES_HAPPINESS);
		resources.setHappiness(happiness);
		int happinessLevel = parseInt(json, RESOURCES_HAPPINESSLEVEL);
		resources.setHappinessLevel(happinessLevel);
		int happinessTrend = parseInt(json, RESOURCES_HAPPINESSTREND);
		resources.setHappinessTrend(happinessTrend);
		return resources;
	}

	/**
	 * Builds one building from an array element with lowercase x and y. level is read as a string,
	 * not an int, and timeLeft as a long, so {"buildingTypeId":4,"level":"3","timeLeft":90} gives
	 * type 4, level "3" and timeLeft 90.
	 */
	private BuildingsItem parseBuildingsItem(JsonObject json) {
		BuildingsItem buildingsItem = new BuildingsItem();
		int buildingTypeId = parseInt(json, BUILDINGSITEM_BUILDINGTYPEID);
		buildingsItem.setBuildingTypeId(buildingTypeId);
		boolean isNotClickable = parseBoolean(json, BUILDINGSITEM_ISNOTCLICKABLE);
		buildingsItem.setNotClickable(isNotClickable);
		int x = parseInt(json, BUILDINGSITEM_X);
		buildingsItem.setX(x);
		int y = parseInt(json, BUILDINGSITEM_Y);
		buildingsItem.setY(y);
		String img = parseString(json, BUILDINGSITEM_IMG);
		buildingsItem.setImg(img);
		String stage = parseString(json, BUILDINGSITEM_STAGE);
		buildingsItem.setStage(stage);
		String view = parseString(json, BUILDINGSITEM_VIEW);
		buildingsItem.setView(view);
		String level = parseString(json, BUILDINGSITEM_LEVEL);
		buildingsItem.setLevel(level);
		long timeLeft = parseLong(json, BUILDINGSITEM_TIMELEFT);
		buildingsItem.setTimeLeft(timeLeft);
		return buildingsItem;
	}

	/**
	 * Returns null when getJsonObject yields null for the tab bar; otherwise reads five
	 * independent int counters.
	 */
	private TabBar parseTabBar(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		TabBar tabBar = new TabBar();
		int questCount = parseInt(json, TABBAR_QUESTCOUNT);
		tabBar.setQuestCount(questCount);
		int messageCount = parseInt(json, TABBAR_MESSAGECOUNT);
		tabBar.setMessageCount(messageCount);
		int sessionLogsCount = parseInt(json, TABBAR_SESSION_LOGS_COUNT);
		tabBar.setSessionLogsCount(sessionLogsCount);
		int babysitterVisitCount = parseInt(json, TABBAR_BABYSITTERVISITCOUNT);
		tabBar.setBabysitterVisitCount(babysitterVisitCount);
		int chestCount = parseInt(json, TABBAR_CHESTCOUNT);
		tabBar.setChestCount(chestCount);
		return tabBar;
	}

	/**
	 * Returns null when getJsonObject yields null; otherwise reads the two attack counters and the
	 * personal and alliance mission arrays.
	 */
	private Missions parseMissions(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Missions missions = new Missions();
		// Both counters are stored as sent and are not derived from the array lengths below, so
		// they can disagree with them.
		int incommingAttacks = parseInt(json, MISSIONS_INCOMMINGATTACKS);
		missions.setIncommingAttacks(incommingAttacks);
		int incommingAllianceAttacks = parseInt(json,
				MISSIONS_INCOMMINGALLIANCEATTACKS);
		missions.setIncommingAllianceAttacks(incommingAllianceAttacks);
		// Personal missions use parsePersonalItem and alliance missions use parseAllianceItem;
		// both need every element to be a JSON object.
		PersonalItem[] personal = parseArray(json,
				MISSIONS_PERSONAL,
				new NodeParser<VillageEntity.Missions.PersonalItem>() {
					@Override
					public PersonalItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parsePersonalItem(json);
					}
				});
		missions.setPersonal(personal);
		AllianceItem[] alliance = parseArray(json,
				MISSIONS_ALLIANCE,
				new NodeParser<VillageEntity.Missions.AllianceItem>() {
					@Override
					public AllianceItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAllianceItem(json);
					}
				});
		missions.setAlliance(alliance);
		return missions;
	}

	/**
	 * Reads one personal mission. timeLeft here is an int, whereas buildings and promotions read
	 * timeLeft as long; type, subType, direction and enemyHoldingType are kept as the raw ints
	 * sent.
	 */
	private PersonalItem parsePersonalItem(JsonObject json) {
		PersonalItem personalItem = new PersonalItem();
		int id = parseInt(json, PERSONALITEM_ID);
		personalItem.setId(id);
		String from = parseString(json, PERSONALITEM_FROM);
		personalItem.setFrom(from);
		String to = parseString(json, PERSONALITEM_TO);
		personalItem.setTo(to);
		int timeLeft = parseInt(json, PERSONALITEM_TIMELEFT);
		personalItem.setTimeLeft(timeLeft);
		int type = parseInt(json, PERSONALITEM_TYPE);
		personalItem.setType(type);
		int subType = parseInt(json, PERSONALITEM_SUBTYPE);
		personalItem.setSubType(subType);
		int enemyHoldingType = parseInt(json, PERSONALITEM_ENEMYHOLDINGTYPE);
		personalItem.setEnemyHoldingType(enemyHoldingType);
		String tab = parseString(json, PERSONALITEM_TAB);
		personalItem.setTab(tab);
		int direction = parseInt(json, PERSONALITEM_DIRECTION);
		personalItem.setDirection(direction);
		// The two flags are read independently; isHoldingDestroyed exists only on personal
		// missions.
		boolean isOwnMission = parseBoolean(json, PERSONALITEM_ISOWNMISSION);
		personalItem.setOwnMission(isOwnMission);
		boolean isHoldingDestroyed = parseBoolean(json,
				PERSONALITEM_ISHOLDINGDESTROYED);
		personalItem.setHoldingDestroyed(isHoldingDestroyed);
		return personalItem;
	}

	/**
	 * Reads one alliance mission with the same keys and types as a personal one, except that
	 * enemyHoldingType and isHoldingDestroyed are never read, so those fields keep whatever
	 * AllianceItem starts with.
	 */
	private AllianceItem parseAllianceItem(JsonObject json) {
		AllianceItem allianceItem = new AllianceItem();
		int id = parseInt(json, ALLIANCEITEM_ID);
		allianceItem.setId(id);
		String from = parseString(json, ALLIANCEITEM_FROM);
		allianceItem.setFrom(from);
		String to = parseString(json, ALLIANCEITEM_TO);
		allianceItem.setTo(to);
		int timeLeft = parseInt(json, ALLIANCEITEM_TIMELEFT);
		allianceItem.setTimeLeft(timeLeft);
		int type = parseInt(json, ALLIANCEITEM_TYPE);
		allianceItem.setType(type);
		int subType = parseInt(json, ALLIANCEITEM_SUBTYPE);
		allianceItem.setSubType(subType);
		String tab = parseString(json, ALLIANCEITEM_TAB);
		allianceItem.setTab(tab);
		int direction = parseInt(json, ALLIANCEITEM_DIRECTION);
		allianceItem.setDirection(direction);
		boolean isOwnMission = parseBoolean(json, ALLIANCEITEM_ISOWNMISSION);
		allianceItem.setOwnMission(isOwnMission);
		return allianceItem;
	}

	/**
	 * Two-level section: holdings holds a personal object and an alliance object, each parsed
	 * separately and each possibly null even when holdings is present. For
	 * {"personal":{"provinces":[]}} the result has a Personal and a null Alliance.
	 */
	private Holdings parseHoldings(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Holdings holdings = new Holdings();
		Personal personal = parsePersonal(json, HOLDINGS_PERSONAL);
		holdings.setPersonal(personal);
		Alliance alliance = parseAlliance(json, HOLDINGS_ALLIANCE);
		holdings.setAlliance(alliance);
		return holdings;
	}

	/**
	 * Returns null when getJsonObject yields null; otherwise reads five independent arrays, each
	 * through its own element parser.
	 */
	private Personal parsePersonal(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Personal personal = new Personal();
		// Each NodeParser turns one element into its item type; the five blocks differ only in key
		// and parser.
		ProvincesItem[] provinces = parseArray(
				json, PERSONAL_PROVINCES,
				new NodeParser<VillageEntity.Holdings.Personal.ProvincesItem>() {
					@Override
					public ProvincesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseProvincesItem(json);
					}
				});
		personal.setProvinces(provinces);
		ColoniesItem[] colonies = parseArray(
				json, PERSONAL_COLONIES,
				new NodeParser<VillageEntity.Holdings.Personal.ColoniesItem>() {
					@Override
					public ColoniesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseColoniesItem(json);
					}
				});
		personal.setColonies(colonies);
		VassalsItem[] vassals = parseArray(
				json, PERSONAL_VASSALS,
				new NodeParser<VillageEntity.Holdings.Personal.VassalsItem>() {
					@Override
					public VassalsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseVassalsItem(json);
					}
				});
		personal.setVassals(vassals);
		TradePostsItem[] tradePosts = parseArray(
				json, PERSONAL_TRADEPOSTS,
				new NodeParser<VillageEntity.Holdings.Personal.TradePostsItem>() {
					@Override
					public TradePostsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseTradePostsItem(json);
					}
				});
		personal.setTradePosts(tradePosts);
		MilitaryPostsItem[] militaryPosts = parseArray(
				json, PERSONAL_MILITARYPOSTS,
				new NodeParser<VillageEntity.Holdings.Personal.MilitaryPostsItem>() {
					@Override
					public MilitaryPostsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseMilitaryPostsItem(json);
					}
				});
		personal.setMilitaryPosts(militaryPosts);
		return personal;
	}

	/**
	 * Reads one province. For {"id":5,"number":2,"isCapital":true} it gives id 5, number 2 and
	 * capital true, and isUnderConstruction gets whatever parseBoolean returns for a missing key.
	 */
	private ProvincesItem parseProvincesItem(JsonObject json) {
		ProvincesItem provincesItem = new ProvincesItem();
		int id = parseInt(json, PROVINCESITEM_ID);
		provincesItem.setId(id);
		int number = parseInt(json, PROVINCESITEM_NUMBER);
		provincesItem.setNumber(number);
		boolean isCapital = parseBoolean(json, PROVINCESITEM_ISCAPITAL);
		provincesItem.setCapital(isCapital);
		boolean isUnderConstruction = parseBoolean(json,
				PROVINCESITEM_ISUNDERCONSTRUCTION);
		provincesItem.setUnderConstruction(isUnderConstruction);
		return provincesItem;
	}

	/**
	 * Same three reads as the province parser without isCapital; the vassal, trade post and
	 * military post parsers below repeat this shape with their own constants.
	 */
	private ColoniesItem parseColoniesItem(JsonObject json) {
		ColoniesItem coloniesItem = new ColoniesItem();
		int id = parseInt(json, COLONIESITEM_ID);
		coloniesItem.setId(id);
		int number = parseInt(json, COLONIESITEM_NUMBER);
		coloniesItem.setNumber(number);
		boolean isUnderConstruction = parseBoolean(json,
				COLONIESITEM_ISUNDERCONSTRUCTION);
		coloniesItem.setUnderConstruction(isUnderConstruction);
		return coloniesItem;
	}

	/**
	 * Vassal element: id, number and the under-construction flag.
	 */
	private VassalsItem parseVassalsItem(JsonObject json) {
		VassalsItem vassalsItem = new VassalsItem();
		int id = parseInt(json, VASSALSITEM_ID);
		vassalsItem.setId(id);
		int number = parseInt(json, VASSALSITEM_NUMBER);
		vassalsItem.setNumber(number);
		boolean isUnderConstruction = parseBoolean(json,
				VASSALSITEM_ISUNDERCONSTRUCTION);
		vassalsItem.setUnderConstruction(isUnderConstruction);
		return vassalsItem;
	}

	/**
	 * Trade post element: id, number and the under-construction flag.
	 */
	private TradePostsItem parseTradePostsItem(JsonObject json) {
		TradePostsItem tradePostsItem = new TradePostsItem();
		int id = parseInt(json, TRADEPOSTSITEM_ID);
		tradePostsItem.setId(id);
		int number = parseInt(json, TRADEPOSTSITEM_NUMBER);
		tradePostsItem.setNumber(number);
		boolean isUnderConstruction = parseBoolean(json,
				TRADEPOSTSITEM_ISUNDERCONSTRUCTION);
		tradePostsItem.setUnderConstruction(isUnderConstruction);
		return tradePostsItem;
	}

	/**
	 * Military post element: id, number and the under-construction flag.
	 */
	private MilitaryPostsItem parseMilitaryPostsItem(JsonObject json) {
		MilitaryPostsItem militaryPostsItem = new MilitaryPostsItem();
		int id = parseInt(json, MILITARYPOSTSITEM_ID);
		militaryPostsItem.setId(id);
		int number = parseInt(json, MILITARYPOSTSITEM_NUMBER);
		militaryPostsItem.setNumber(number);
		boolean isUnderConstruction = parseBoolean(json,
				MILITARYPOSTSITEM_ISUNDERCONSTRUCTION);
		militaryPostsItem.setUnderConstruction(isUnderConstruction);
		return militaryPostsItem;
	}

	/**
	 * Returns null when getJsonObject yields null; otherwise fills the castles and rallyPoints
	 * arrays, each element of which must be a JSON object.
	 */
	private Alliance parseAlliance(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Alliance alliance = new Alliance();
		CastlesItem[] castles = parseArray(
				json, ALLIANCE_CASTLES,
				new NodeParser<VillageEntity.Holdings.Alliance.CastlesItem>() {
					@Override
					public CastlesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseCastlesItem(json);
					}
				});
		alliance.setCastles(castles);
		RallyPointsItem[] rallyPoints = parseArray(
				json, ALLIANCE_RALLYPOINTS,
				new NodeParser<VillageEntity.Holdings.Alliance.RallyPointsItem>() {
					@Override
					public RallyPointsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseRallyPointsItem(json);
					}
				});
		alliance.setRallyPoints(rallyPoints);
		return alliance;
	}

	/**
	 * Reads one castle. army, distance and number are ints and name is a string;
	 * {"id":8,"name":"North","army":120,"distance":4} gives those four values and leaves number
	 * and hasFortress to the base helper defaults.
	 */
	private CastlesItem parseCastlesItem(JsonObject json) {
		CastlesItem castlesItem = new CastlesItem();
		int id = parseInt(json, CASTLESITEM_ID);
		castlesItem.setId(id);
		String name = parseString(json, CASTLESITEM_NAME);
		castlesItem.setName(name);
		int army = parseInt(json, CASTLESITEM_ARMY);
		castlesItem.setArmy(army);
		int distance = parseInt(json, CASTLESITEM_DISTANCE);
		castlesItem.setDistance(distance);
		int number = parseInt(json, CASTLESITEM_NUMBER);
		castlesItem.setNumber(number);
		boolean hasFortress = parseBoolean(json, CASTLESITEM_HASFORTRESS);
		castlesItem.setHasFortress(hasFortress);
		return castlesItem;
	}

	/**
	 * Rally points are read exactly like castles, with the RALLYPOINTSITEM_ constants.
	 */
	private RallyPointsItem parseRallyPointsItem(JsonObject json) {
		RallyPointsItem rallyPointsItem = new RallyPointsItem();
		int id = parseInt(json, RALLYPOINTSITEM_ID);
		rallyPointsItem.setId(id);
		String name = parseString(json, RALLYPOINTSITEM_NAME);
		rallyPointsItem.setName(name);
		int army = parseInt(json, RALLYPOINTSITEM_ARMY);
		rallyPointsItem.setArmy(army);
		int distance = parseInt(json, RALLYPOINTSITEM_DISTANCE);
		rallyPointsItem.setDistance(distance);
		int number = parseInt(json, RALLYPOINTSITEM_NUMBER);
		rallyPointsItem.setNumber(number);
		boolean hasFortress = parseBoolean(json, RALLYPOINTSITEM_HASFORTRESS);
		rallyPointsItem.setHasFortress(hasFortress);
		return rallyPointsItem;
	}

	/**
	 * Returns null when getJsonObject yields null; otherwise reads title, description, hasRights
	 * and four resource amounts as int. A value above the int range therefore cannot be kept whole
	 * here, unlike the long amounts in parseResources.
	 */
	private GreatTempleInfo parseGreatTempleInfo(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		GreatTempleInfo greatTempleInfo = new GreatTempleInfo();
		String title = parseString(json, GREATTEMPLEINFO_TITLE);
		greatTempleInfo.setTitle(title);
		String description = parseString(json, GREATTEMPLEINFO_DESCRIPTION);
		greatTempleInfo.setDescription(description);
		int wood = parseInt(json, GREATTEMPLEINFO_WOOD);
		greatTempleInfo.setWood(wood);
		int iron = parseInt(json, GREATTEMPLEINFO_IRON);
		greatTempleInfo.setIron(iron);
		int stone = parseInt(json, GREATTEMPLEINFO_STONE);
		greatTempleInfo.setStone(stone);
		int gold = parseInt(json, GREATTEMPLEINFO_GOLD);
		greatTempleInfo.setGold(gold);
		boolean hasRights = parseBoolean(json, GREATTEMPLEINFO_HASRIGHTS);
		greatTempleInfo.setHasRights(hasRights);
		return greatTempleInfo;
	}

	/**
	 * Returns null when getJsonObject yields null; the type is kept as the raw int sent, next to
	 * the title and description strings.
	 */
	private TimelineNotificationData parseTimelineNotificationData(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		TimelineNotificationData timelineNotificationData = new TimelineNotificationData();
		int type = parseInt(json, TIMELINENOTIFICATIONDATA_TYPE);
		timelineNotificationData.setType(type);
		String title = parseString(json, TIMELINENOTIFICATIONDATA_TITLE);
		timelineNotificationData.setTitle(title);
		String description = parseString(json,
				TIMELINENOTIFICATIONDATA_DESCRIPTION);
		timelineNotificationData.setDescription(description);
		return timelineNotificationData;
	}

	/**
	 * Returns null when getJsonObject yields null. timeLeft is read as long and hasTimer
	 * separately, so timeLeft is stored even when hasTimer is false; popupInfo is parsed one level
	 * further down.
	 */
	private PromotionData parsePromotionData(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		PromotionData promotionData = new PromotionData();
		String image = parseString(json, PROMOTIONDATA_IMAGE);
		promotionData.setImage(image);
		long timeLeft = parseLong(json, PROMOTIONDATA_TIMELEFT);
		promotionData.setTimeLeft(timeLeft);
		boolean hasTimer = parseBoolean(json, PROMOTIONDATA_HASTIMER);
		promotionData.setHasTimer(hasTimer);
		// popupInfo is looked up inside promotionData, not at the top level, and is null when
		// getJsonObject yields null there.
		PopupInfo popupInfo = parsePopupInfo(json, PROMOTIONDATA_POPUPINFO);
		promotionData.setPopupInfo(popupInfo);
		return promotionData;
	}

	/**
	 * Returns null when getJsonObject yields null; otherwise reads only the title and description
	 * strings.
	 */
	private PopupInfo parsePopupInfo(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		PopupInfo popupInfo = new PopupInfo();
		String title = parseString(json, POPUPINFO_TITLE);
		popupInfo.setTitle(title);
		String description = parseString(json, POPUPINFO_DESCRIPTION);
		popupInfo.setDescription(description);
		return popupInfo;
	}
	
	/**
	 * Reads one downloads element. All fields except update are strings, including version and
	 * fileSize, so {"module":"m","filesize":"2048","update":true} stores fileSize as the text 2048
	 * and update as true.
	 */
	private DownloadItem parseDownloadItem(JsonObject json) {
		DownloadItem item = new DownloadItem();
		
		String module = parseString(json, DOWNLOADSITEM_MODULE);
		item.setModule(module);
		
		String imagePackId = parseString(json, DOWNLOADSITEM_IMAGE_PACK_ID);
		item.setImagePackId(imagePackId);
		
		String version = parseString(json, DOWNLOADSITEM_VERSION);
		item.setVersion(version);
		
		String fileSize = parseString(json, DOWNLOADSITEM_FILESIZE);
		item.setFileSize(fileSize);
		
		String path = parseString(json, DOWNLOADSITEM_PATH);
		item.setPath(path);
		
		boolean update = parseBoolean(json, DOWNLOADSITEM_UPDATE);
		item.setUpdate(update);
		
		return item;
	}
}
