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

	static String moduleKey = "module";
	static String imagePackIdKey = "image_pack_id";
	static String versionKey = "version";
	static String fileSizeKey = "filesize";
	static String pathKey = "path";
	static String updateKey = "update";
	private static String hasItemShopKey = "hasItemShop";
	private static String governmentIdKey = "governmentId";
	private static String governmentReminderMessageKey = "governmentReminderMessage";

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
		VillageEntity entity = new VillageEntity();
		// The count is set only when the key is present; otherwise the entity keeps its default.
		if (json.has("unreadMessagesCount")) {
			entity.unreadMessagesCount = getInt(json, "unreadMessagesCount");
		}
		entity.hasChangeRealm = getBoolean(json, "hasChangeRealm");
		entity.villageType = getInt(json, "villageType");
		entity.cityX = getInt(json, "cityX");
		entity.cityY = getInt(json, "cityY");
		entity.villageId = getInt(json, "villageId");
		entity.background = getString(json, "background");
		entity.isLocked = getBoolean(json, "isLocked");
		entity.name = getString(json, "name");
		entity.hasNews = getBoolean(json, "hasNews");
		entity.hasPoll = getBoolean(json, "hasPoll");
		entity.isPollSmallScreen = getBoolean(json, "isPollSmallScreen");
		entity.hasPollGlow = getBoolean(json, "hasPollGlow");
		entity.forcePollsScreenLoad = getBoolean(json, "forcePollsScreenLoad");
		entity.hasAlliance = getBoolean(json, "hasAlliance");
		entity.animations = parseNodeArray(json, "animations", new NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.AnimationsItem entity = new VillageEntity.AnimationsItem();
				entity.X = getInt(json, "X");
				entity.Y = getInt(json, "Y");
				entity.src = getString(json, "src");
				return entity;
			}
		});
		JsonObject resourcesJson = getObject(json, "resources");
		VillageEntity.Resources resources;
		if (resourcesJson == null) {
			resources = null;
		} else {
			resources = new VillageEntity.Resources();
			resources.wood = getLong(resourcesJson, "wood");
			resources.woodLimitReached = getBoolean(resourcesJson, "woodLimitReached");
			resources.iron = getLong(resourcesJson, "iron");
			resources.ironLimitReached = getBoolean(resourcesJson, "ironLimitReached");
			resources.stone = getLong(resourcesJson, "stone");
			resources.stoneLimitReached = getBoolean(resourcesJson, "stoneLimitReached");
			resources.gold = getLong(resourcesJson, "gold");
			resources.goldLimitReached = getBoolean(resourcesJson, "goldLimitReached");
			resources.availableDiamonds = getInt(resourcesJson, "availableDiamonds");
			// hasPopulation records whether population was sent, because a missing value and a
			// real population of 0 would otherwise look the same.
			if (resourcesJson.has("population")) {
				resources.population = getInt(resourcesJson, "population");
				resources.hasPopulation = true;
			} else {
				resources.hasPopulation = false;
			}
			resources.isPopulationLimitReached = getBoolean(resourcesJson, "isPopulationLimitReached");
			resources.maxPopulationEarlyWarning = getBoolean(resourcesJson, "maxPopulationEarlyWarning");
			// Same presence flag as population, kept for happiness.
			if (resourcesJson.has("happiness")) {
				resources.happiness = getString(resourcesJson, "happiness");
				resources.hasHappiness = true;
			} else {
				resources.hasHappiness = false;
			}
			resources.happinessLevel = getInt(resourcesJson, "happinessLevel");
			resources.happinessTrend = getInt(resourcesJson, "happinessTrend");
		}
		entity.resources = resources;
		entity.buildings = parseNodeArray(json, "buildings", new NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.BuildingsItem entity = new VillageEntity.BuildingsItem();
				entity.buildingTypeId = getInt(json, "buildingTypeId");
				entity.isNotClickable = getBoolean(json, "isNotClickable");
				entity.x = getInt(json, "x");
				entity.y = getInt(json, "y");
				entity.badgeX = getInt(json, "badgeX");
				entity.badgeY = getInt(json, "badgeY");
				entity.img = getString(json, "img");
				entity.stage = getString(json, "stage");
				entity.view = getString(json, "view");
				entity.level = getString(json, "level");
				entity.timeLeft = getLong(json, "timeLeft");
				entity.researchTimeLeft = getLong(json, "researchTimeLeft");
				return entity;
			}
		});
		JsonObject tabBarJson = getObject(json, "tabBar");
		VillageEntity.TabBar tabBar;
		if (tabBarJson == null) {
			tabBar = null;
		} else {
			tabBar = new VillageEntity.TabBar();
			tabBar.questCount = getInt(tabBarJson, "questCount");
			tabBar.messageCount = getInt(tabBarJson, "messageCount");
			tabBar.sessionLogsCount = getInt(tabBarJson, "sessionLogsCount");
			tabBar.babysitterVisitCount = getInt(tabBarJson, "babysitterVisitCount");
			tabBar.chestCount = getInt(tabBarJson, "chestCount");
		}
		entity.tabBar = tabBar;
		JsonObject missionsJson = getObject(json, "missions");
		VillageEntity.Missions missions;
		if (missionsJson == null) {
			missions = null;
		} else {
			missions = new VillageEntity.Missions();
			// Timer keys differ from the field names: ownIncoming goes to incomingAttacksTimer,
			// alliance to allianceAttacksTimer, and ownOutgoing to personalAttacksTimer.
			JsonObject timersObject = getObject(missionsJson, "timers");
			missions.incomingAttacksTimer = getLong(timersObject, "ownIncoming");
			missions.allianceAttacksTimer = getLong(timersObject, "alliance");
			missions.personalAttacksTimer = getLong(timersObject, "ownOutgoing");
			// These keys must match the response exactly as written, including the "incomming"
			// spelling.
			missions.incommingAttacks = getInt(missionsJson, "incommingAttacks");
			missions.incommingAllianceAttacks = getInt(missionsJson, "incommingAllianceAttacks");
			missions.personal = parseNodeArray(missionsJson, "personal", new NodeParser() {
				@Override
				public Serializable parse(JsonElement element) {
					JsonObject json = element.getAsJsonObject();
					VillageEntity.Missions.PersonalItem entity = new VillageEntity.Missions.PersonalItem();
					entity.id = getInt(json, "id");
					entity.from = getString(json, "from");
					entity.to = getString(json, "to");
					entity.timeLeft = getInt(json, "timeLeft");
					entity.type = getInt(json, "type");
					entity.subType = getInt(json, "subType");
					entity.enemyHoldingType = getInt(json, "enemyHoldingType");
					entity.tab = getString(json, "tab");
					entity.direction = getInt(json, "direction");
					entity.isOwnMission = getBoolean(json, "isOwnMission");
					entity.isHoldingDestroyed = getBoolean(json, "isHoldingDestroyed");
					return entity;
				}
			});
			missions.alliance = parseNodeArray(missionsJson, "alliance", new NodeParser() {
				@Override
				public Serializable parse(JsonElement element) {
					JsonObject json = element.getAsJsonObject();
					VillageEntity.Missions.AllianceItem entity = new VillageEntity.Missions.AllianceItem();
					entity.id = getInt(json, "id");
					entity.from = getString(json, "from");
					entity.to = getString(json, "to");
					entity.timeLeft = getInt(json, "timeLeft");
					entity.type = getInt(json, "type");
					entity.subType = getInt(json, "subType");
					entity.tab = getString(json, "tab");
					entity.direction = getInt(json, "direction");
					entity.isOwnMission = getBoolean(json, "isOwnMission");
					return entity;
				}
			});
		}
		entity.missions = missions;
		JsonObject holdingsJson = getObject(json, "holdings");
		VillageEntity.Holdings holdings;
		if (holdingsJson == null) {
			holdings = null;
		} else {
			holdings = new VillageEntity.Holdings();
			// Personal and alliance holdings are parsed independently, so either one can be null
			// while the other is filled.
			JsonObject personalJson = getObject(holdingsJson, "personal");
			VillageEntity.Holdings.Personal personal;
			if (personalJson == null) {
				personal = null;
			} else {
				personal = new VillageEntity.Holdings.Personal();
				personal.provinces = parseNodeArray(personalJson, "provinces", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.ProvincesItem entity = new VillageEntity.Holdings.Personal.ProvincesItem();
						entity.id = getInt(json, "id");
						entity.number = getInt(json, "number");
						entity.isCapital = getBoolean(json, "isCapital");
						entity.isUnderConstruction = getBoolean(json, "isUnderConstruction");
						return entity;
					}
				});
				personal.colonies = parseNodeArray(personalJson, "colonies", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.ColoniesItem entity = new VillageEntity.Holdings.Personal.ColoniesItem();
						entity.id = getInt(json, "id");
						entity.number = getInt(json, "number");
						entity.isUnderConstruction = getBoolean(json, "isUnderConstruction");
						return entity;
					}
				});
				personal.vassals = parseNodeArray(personalJson, "vassals", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.VassalsItem entity = new VillageEntity.Holdings.Personal.VassalsItem();
						entity.id = getInt(json, "id");
						entity.number = getInt(json, "number");
						entity.isUnderConstruction = getBoolean(json, "isUnderConstruction");
						return entity;
					}
				});
				personal.tradePosts = parseNodeArray(personalJson, "tradePosts", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.TradePostsItem entity = new VillageEntity.Holdings.Personal.TradePostsItem();
						entity.id = getInt(json, "id");
						entity.number = getInt(json, "number");
						entity.isUnderConstruction = getBoolean(json, "isUnderConstruction");
						return entity;
					}
				});
				personal.militaryPosts = parseNodeArray(personalJson, "militaryPosts", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Personal.MilitaryPostsItem entity = new VillageEntity.Holdings.Personal.MilitaryPostsItem();
						entity.id = getInt(json, "id");
						entity.number = getInt(json, "number");
						entity.isUnderConstruction = getBoolean(json, "isUnderConstruction");
						return entity;
					}
				});
			}
			holdings.personal = personal;
			JsonObject allianceJson = getObject(holdingsJson, "alliance");
			VillageEntity.Holdings.Alliance alliance;
			if (allianceJson == null) {
				alliance = null;
			} else {
				alliance = new VillageEntity.Holdings.Alliance();
				alliance.castles = parseNodeArray(allianceJson, "castles", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Alliance.CastlesItem entity = new VillageEntity.Holdings.Alliance.CastlesItem();
						entity.id = getInt(json, "id");
						entity.name = getString(json, "name");
						entity.army = getInt(json, "army");
						entity.distance = getInt(json, "distance");
						entity.number = getInt(json, "number");
						entity.hasFortress = getBoolean(json, "hasFortress");
						return entity;
					}
				});
				alliance.rallyPoints = parseNodeArray(allianceJson, "rallyPoints", new NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						VillageEntity.Holdings.Alliance.RallyPointsItem entity = new VillageEntity.Holdings.Alliance.RallyPointsItem();
						entity.id = getInt(json, "id");
						entity.name = getString(json, "name");
						entity.army = getInt(json, "army");
						entity.distance = getInt(json, "distance");
						entity.number = getInt(json, "number");
						entity.hasFortress = getBoolean(json, "hasFortress");
						return entity;
					}
				});
			}
			holdings.alliance = alliance;
		}
		entity.holdings = holdings;
		JsonObject greatTempleJson = getObject(json, "greatTempleInfo");
		VillageEntity.GreatTempleInfo greatTempleInfo;
		if (greatTempleJson == null) {
			greatTempleInfo = null;
		} else {
			greatTempleInfo = new VillageEntity.GreatTempleInfo();
			greatTempleInfo.title = getString(greatTempleJson, "title");
			greatTempleInfo.description = getString(greatTempleJson, "description");
			greatTempleInfo.wood = getInt(greatTempleJson, "wood");
			greatTempleInfo.iron = getInt(greatTempleJson, "iron");
			greatTempleInfo.stone = getInt(greatTempleJson, "stone");
			greatTempleInfo.gold = getInt(greatTempleJson, "gold");
			greatTempleInfo.hasRights = getBoolean(greatTempleJson, "hasRights");
		}
		entity.greatTempleInfo = greatTempleInfo;
		entity.hasReturningEmperor = getBoolean(json, "hasReturningEmperor");
		entity.welcomeBackMessage = getString(json, "welcomeBackMessage");
		entity.hasNewRealmForPromotion = getBoolean(json, "hasNewRealmForPromotion");
		entity.newRealmPromotionMessage = getString(json, "newRealmPromotionMessage");
		entity.isInVacationMode = getBoolean(json, "isInVacationMode");
		entity.vacationModeEndDate = getString(json, "vacationModeEndDate");
		entity.canStopVacationMode = getBoolean(json, "canStopVacationMode");
		entity.newRealmId = getInt(json, "newRealmId");
		entity.hasTimelineNotification = getBoolean(json, "hasTimelineNotification");
		JsonObject timelineJson = getObject(json, "timelineNotificationData");
		VillageEntity.TimelineNotificationData timelineData;
		if (timelineJson == null) {
			timelineData = null;
		} else {
			timelineData = new VillageEntity.TimelineNotificationData();
			timelineData.type = getInt(timelineJson, "type");
			timelineData.title = getString(timelineJson, "title");
			timelineData.description = getString(timelineJson, "description");
		}
		entity.timelineNotificationData = timelineData;
		entity.hasSecondPurchaseBonus = getBoolean(json, "hasSecondPurchaseBonus");
		entity.success = getBoolean(json, "success");
		entity.totalSize = getLong(json, "totalSize");
		entity.showActivityLog = getBoolean(json, "showActivityLog");
		entity.downloads = parseNodeArray(json, "downloads", new NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				VillageEntity.DownloadItem entity = new VillageEntity.DownloadItem();
				// The download item keys come from the static fields at the top of the class, not
				// from literals.
				entity.module = getString(json, moduleKey);
				entity.imagePackId = getString(json, imagePackIdKey);
				entity.version = getString(json, versionKey);
				entity.fileSize = getString(json, fileSizeKey);
				entity.path = getString(json, pathKey);
				entity.update = getBoolean(json, updateKey);
				return entity;
			}
		});
		entity.userId = getInt(json, "userId");
		entity.hasAnyBarrackBuilt = getBoolean(json, "hasAnyBarrackBuilt");
		entity.guestRegisterMessage = getString(json, "guestRegisterMessage");
		// Gson's getAsJsonObject returns null for an absent member but throws ClassCastException
		// if the member exists and is not an object. The getObject helper is not used on this
		// branch.
		JsonObject partnerJson = json.getAsJsonObject("signWithPartnerData");
		VillageEntity.SignWithPartnerData partnerData;
		if (partnerJson == null) {
			partnerData = null;
		} else {
			partnerData = new VillageEntity.SignWithPartnerData();
			partnerData.isAvailable = getBoolean(partnerJson, "isAvailable");
			partnerData.signWithPartner = getString(partnerJson, "signWithPartner");
			JsonObject popupsJson = partnerJson.getAsJsonObject("popupsConfigs");
			VillageEntity.PopupsConfigs popupsConfigs;
			if (popupsJson == null) {
				popupsConfigs = null;
			} else {
				popupsConfigs = new VillageEntity.PopupsConfigs();
				JsonObject changeUsernameJson = popupsJson.getAsJsonObject("changeUsername");
				VillageEntity.ChangeUsername changeUsername;
				if (changeUsernameJson == null) {
					changeUsername = null;
				} else {
					changeUsername = new VillageEntity.ChangeUsername();
					// Every requiredFields entry is read with getAsString, so each one must be a
					// JSON primitive.
					changeUsername.requiredFields = parseNodes(changeUsernameJson.getAsJsonArray("requiredFields"), new NodeParser() {
						@Override
						public Serializable parse(JsonElement element) {
							return element.getAsString();
						}
					});
					JsonObject prefilledJson = changeUsernameJson.getAsJsonObject("prefilledFields");
					VillageEntity.PrefilledFields prefilledFields;
					if (prefilledJson == null) {
						prefilledFields = null;
					} else {
						prefilledFields = new VillageEntity.PrefilledFields();
						prefilledFields.username = getString(prefilledJson, "username");
					}
					changeUsername.prefilledFields = prefilledFields;
					changeUsername.canBeClosed = getBoolean(changeUsernameJson, "canBeClosed");
					changeUsername.hasFields = getBoolean(changeUsernameJson, "hasFields");
				}
				popupsConfigs.changeUsername = changeUsername;
				JsonObject viberJson = popupsJson.getAsJsonObject("viberConnect");
				VillageEntity.ViberConnect viberConnect;
				if (viberJson == null) {
					viberConnect = null;
				} else {
					viberConnect = new VillageEntity.ViberConnect();
					viberConnect.canBeClosed = getBoolean(viberJson, "canBeClosed");
					viberConnect.hasFields = getBoolean(viberJson, "hasFields");
				}
				popupsConfigs.viberConnect = viberConnect;
			}
			partnerData.popupsConfigs = popupsConfigs;
			JsonObject widgetsConfigsJson = partnerJson.getAsJsonObject("widgetsConfigs");
			VillageEntity.WidgetsConfigs widgetsConfigs;
			if (widgetsConfigsJson == null) {
				widgetsConfigs = null;
			} else {
				widgetsConfigs = new VillageEntity.WidgetsConfigs();
				JsonObject inviteJson = widgetsConfigsJson.getAsJsonObject("invite");
				VillageEntity.Invite invite;
				if (inviteJson == null) {
					invite = null;
				} else {
					invite = new VillageEntity.Invite();
					invite.isActive = getBoolean(inviteJson, "isActive");
					invite.version = getInt(inviteJson, "version");
				}
				widgetsConfigs.invite = invite;
			}
			partnerData.widgetsConfigs = widgetsConfigs;
		}
		entity.signWithPartnerData = partnerData;

		entity.updateAppMessage = getString(json, "updateAppMessage");
		entity.nomadThreatLevel = getString(json, "nomadThreatLevel");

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
		entity.rateAppReward = res;

		// Unlike getObject, Gson's getAsJsonObject throws ClassCastException if "widgets" is
		// present but is not an object.
		JsonObject widgetsJson = json.getAsJsonObject("widgets");
		if (null != widgetsJson) {
			// Both panels are parsed only when a widgets object exists; otherwise leftWidgets and
			// rightWidgets stay unset.
			entity.leftWidgets = getPrimitive(widgetsJson, "bottomLeft");
			entity.rightWidgets = getPrimitive(widgetsJson, "bottomRight");
		}

		// Each side widget is null when its object is missing from the response.
		entity.wheelOfFortune = parseSideWidget(json, "wheelOfFortune");
		entity.tenHoursIncome = parseSideWidget(json, "income10Hour");
		entity.dailyMissions = parseSideWidget(json, "dailyQuest");

		entity.hasInvites = getBoolean(json, "hasInvites");

		JsonObject fyberJson = getObject(json, "fyber");
		VillageEntity.FyberInfo fyberInfo;
		if (fyberJson == null) {
			fyberInfo = null;
		} else {
			fyberInfo = new VillageEntity.FyberInfo();
			fyberInfo.canView = getBoolean(fyberJson, "canView");
			fyberInfo.amountCanClaim = getInt(fyberJson, "amountCanClaim");
		}
		entity.fyberInfo = fyberInfo;

		JsonObject rewardsJson = json.getAsJsonObject("rewards");
		// Both reward kinds are optional and handled independently: online chests are read only
		// when "online" is an array, and the barbarian offer only when its key exists.
		if (rewardsJson != null) {
			if (rewardsJson.has("online")) {
				JsonElement element = rewardsJson.get("online");
				if (element instanceof JsonArray) {
					JsonArray array = element.getAsJsonArray();
					// Position matters here: index 0 is read as the blue chest and index 1 as the
					// red chest, and each entry is cast straight to JsonObject.
					JsonObject blueChestJsonObject = (JsonObject) array.get(0);
					JsonObject redChestJsonObject = (JsonObject) array.get(1);
					if (blueChestJsonObject != null) {
						entity.blueChest = parseOnlineRewardInfo(blueChestJsonObject);
					}
					if (redChestJsonObject != null) {
						entity.redChest = parseOnlineRewardInfo(redChestJsonObject);
					}
				}
			}
			if (rewardsJson.has("bonusBarbarianChest")) {
				// The offer carries the diamond balance taken from the resources parsed earlier,
				// so the resources block has to run before this one.
				int availableDiamonds = resources.availableDiamonds;
				VillageEntity.BarbarianSpecialOfferEntity offerEntity;
				if (rewardsJson == null) {
					offerEntity = null;
				} else {
					JsonArray offerArray = rewardsJson.getAsJsonArray("bonusBarbarianChest");
					// Gson's getAsJsonArray has already cast the member at this point, so a
					// non-array value throws before this check is reached.
					if (offerArray != null && offerArray instanceof JsonArray) {
						offerEntity = new VillageEntity.BarbarianSpecialOfferEntity();
						// Only the first entry of the bonusBarbarianChest array is read; any
						// further entries are ignored.
						JsonObject offerJson = (JsonObject) offerArray.get(0);
						offerEntity.chestId = getInt(offerJson, "chestId");
						offerEntity.price = getInt(offerJson, "price");
						offerEntity.timeLeft = getLong(offerJson, "timeLeft");
						offerEntity.maxMultiplier = getInt(offerJson, "maxMultiplier");
						offerEntity.availableDiamonds = availableDiamonds;
					} else {
						offerEntity = null;
					}
				}
				entity.barbarianSpecialOfferEntity = offerEntity;
			}
		}

		entity.rulesId = getInt(json, "rulesId");
		JsonObject viewConfigJson = getObject(json, "viewConfig");
		ZendaZoEntity.ViewConfig viewConfig;
		if (viewConfigJson == null) {
			viewConfig = null;
		} else {
			viewConfig = new ZendaZoEntity.ViewConfig();
			// The response uses snake_case keys, mapped onto camelCase fields. Note that "quest"
			// fills quests.
			viewConfig.village = getInt(viewConfigJson, "village");
			viewConfig.peopleFaces = getInt(viewConfigJson, "people_faces");
			viewConfig.developments = getInt(viewConfigJson, "developments");
			viewConfig.globalMap = getInt(viewConfigJson, "global_map");
			viewConfig.units = getInt(viewConfigJson, "units");
			viewConfig.quests = getInt(viewConfigJson, "quest");
			viewConfig.tutorial = getInt(viewConfigJson, "tutorial");
			viewConfig.animationView = getInt(viewConfigJson, "animation_view");
		}
		entity.viewConfig = viewConfig;
		JsonObject tavernJson = json.getAsJsonObject("tavern");
		VillageEntity.Tavern tavern;
		if (tavernJson == null) {
			tavern = null;
		} else {
			tavern = new VillageEntity.Tavern();
			tavern.show = getBoolean(tavernJson, "show");
			tavern.showNotification = getBoolean(tavernJson, "showNotification");
		}
		entity.tavern = tavern;
		entity.rateAppNoReward = getBoolean(json, "rateAppNoReward");
		entity.rateAppShowGoogleRate = getBoolean(json, "rateAppShowGoogleRate");

		entity.hasItemShop = getBoolean(json, hasItemShopKey);
		JsonObject questHintJson = getObject(json, "questHint");
		VillageEntity.BottomMenuHint questHint;
		if (questHintJson == null) {
			questHint = null;
		} else {
			questHint = new VillageEntity.BottomMenuHint();
			questHint.id = getInt(questHintJson, "id");
			questHint.tab = parseMap(questHintJson, "tab");
			questHint.goal = getString(questHintJson, "goal");
			questHint.showAfter = getInt(questHintJson, "showAfter");
			questHint.offlinePush = getInt(questHintJson, "offlinePush");
		}
		entity.questHint = questHint;

		if (json.has(governmentIdKey)) {
			entity.governmentId = getInt(json, governmentIdKey);
		} else {
			// -1 marks a response without governmentId, which keeps it apart from an id of 0.
			entity.governmentId = -1;
		}
		// Set only when present, so the field keeps its default otherwise.
		if (json.has(governmentReminderMessageKey)) {
			entity.governmentReminderMessage = getString(json, governmentReminderMessageKey);
		}

		entity.availableChats = parseElementArray(json.get("availableChats"), new NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				// Null elements are kept as null entries instead of being passed to getAsString.
				return ((element == null) ? (null) : (element.getAsString()));
			}
		});
		return entity;
	}

	/**
	 * Reads one online chest entry: whether it can be claimed, its reward id and the time left.
	 */
	private VillageEntity.OnlineRewardInfo parseOnlineRewardInfo(JsonObject element) {
		VillageEntity.OnlineRewardInfo info = new VillageEntity.OnlineRewardInfo();
		info.canClaim = getBoolean(element, "canClaim");
		info.onlineRewardId = getInt(element, "onlineRewardId");
		info.timeLeft = getInt(element, "timeLeft");
		return info;
	}

	/**
	 * Builds one widget panel from widgets.bottomLeft or widgets.bottomRight. The member must be
	 * present and must be a JSON object, because getAsJsonObject on it throws otherwise. Each
	 * child member of that object becomes one VillageWidget, in the order parseMemberArray visits
	 * them.
	 */
	private VillageEntity.WidgetPanel getPrimitive(final JsonObject parentObject, final String memberName) {
		VillageEntity.WidgetPanel widgetPanel = null;
		JsonElement element = parentObject.get(memberName);
		// Gson throws IllegalStateException here when the member is not an object.
		JsonObject memberObject = element.getAsJsonObject();
		if (memberObject != null && memberObject instanceof JsonObject) {
			widgetPanel = new VillageEntity.WidgetPanel();
			final VillageEntity.WidgetPanel panel = widgetPanel;
			JsonObject config = memberObject.getAsJsonObject("config");
			VillageEntity.WidgetConfig widgetConfig = null;
			if (null != config) {
				widgetConfig = new VillageEntity.WidgetConfig();
				widgetConfig.switchSeconds = getInt(config, "switchSeconds");
				// The response key is "offset", but it is stored as the initial switch offset in
				// seconds.
				widgetConfig.initialSwitchSecondsOffset = getInt(config, "offset");
			}
			final String memberToStartFrom = getString(config, "startFrom");
			final VillageEntity.WidgetConfig widgetConfig2 = widgetConfig;
			widgetPanel.config = widgetConfig;
			// Iterates the members of the same object that config was read from. The anonymous
			// parser keeps widgetIndex between calls, so the indexes depend on that single pass.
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
						widgetConfig2.widgetStartIndex = widgetIndex;
					}
					// Member names not matched by the switch below leave this null, so the
					// returned entry for them is null.
					VillageWidget villageWidget = null;
					JsonObject json = element.getAsJsonObject();
					switch (key) {
						// The image, timer and hasTimer values go through setters, while
						// imageScreen and the payment fields are read from the nested extraInfo
						// object.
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
								JsonObject extraInfo = json.getAsJsonObject("extraInfo");
								dynamicPromotionData.productSku = getString(extraInfo, "paymentPackage");
								dynamicPromotionData.intentionId = getString(extraInfo, "intentionId");
							}
							villageWidget = dynamicPromotionData;
							dynamicPromotionData.setWidgetType(VillageWidget.Type.DYNAMIC_OFFER);
							break;
						case "evlavia":
							// The panel flag is set as soon as the member name is seen, before its
							// body is parsed.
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
						case "purchasePromotion":
							PromotionData promotionData = null;
							if (json != null) {
								promotionData = new PromotionData();
								promotionData.forceLoad = getBoolean(json, "forceLoad");
								promotionData.setImageUrl(getString(json, "image"));
								promotionData.setTimeLeft(getLong(json, "timeLeft"));
								promotionData.setHasTimer(getBoolean(json, "hasTimer"));
								// bonusPercent stays null when the promotion carries no bonus
								// object; diamonds and chest are kept as strings.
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
							// The server's hasTimer value is read above but then forced to true,
							// so this offer type always shows a timer.
							promotionData.setHasTimer(true);
							break;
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
							// As with limitStartOffer, hasTimer is forced to true whatever the
							// response says.
							promotionData.setHasTimer(true);
							break;
					}
					return villageWidget;
				}
			});
			widgetPanel.widgets = arr;
		}
		return widgetPanel;
	}

	/**
	 * Reads one optional side widget object into show and hasNotification flags; returns null when
	 * the named object is absent.
	 */
	private VillageEntity.SideWidget parseSideWidget(JsonObject json, String widgetName) {
		JsonObject widgetObject = getObject(json, widgetName);
		VillageEntity.SideWidget widgetEntity = null;
		if (widgetObject != null) {
			widgetEntity = new VillageEntity.SideWidget();
			widgetEntity.show = getBoolean(widgetObject, "show");
			widgetEntity.hasNotification = getBoolean(widgetObject, "hasNotification");
		}
		return widgetEntity;
	}
}
