/*
 * Turns the village JSON response into one VillageEntity. createEntity reads the top-level members
 * in a fixed order, builds the nested objects inline or through the private and static helpers
 * below, and attaches each result to the entity. Missing primitives fall back to 0, false or null,
 * and missing nested objects usually become null. The widget panels come from parseWidgetPanel,
 * whose keyed converter chooses a widget class for each key and switches on panel features as it
 * goes. Parsing also writes app-wide state: the dormelix ids, PelriRelV6App.chatConfirmation and
 * ChatTabConfig.isLoaded.
 */
package org.pelrirel.android.v6.gson.vaillage;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import app.chat.ui.ChatTabConfig;
import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.anniversaryReward.AnniversaryRewardEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.login.StillfrontIdEntity;
import org.pelrirel.android.v6.mvc.entity.village.StfConnectEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.LorleZoRewardsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ValdeNixWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.CustomOfferWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.CustomSlowPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DiamondDiscountPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DrawingDownOfferWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EmailConfirmationWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ValdaRixWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.NewsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.NomadsInvasionWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PercentPriceOffPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromoBonusesWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.TournamentWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ZalviRelWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.TutorialFirstOfferWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.LorroVioPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EvlaVia;

/**
 * Per-item parsers such as ColoniesItemParser and DownloadItemParser receive this instance. The
 * public static helpers need no instance, so code outside createEntity can reuse them for the same
 * JSON shapes.
 */
public class VillageParser extends EntityParser {

    /**
     * Builds the entity in one pass over the response. Members read through getAsJsonObject() must
     * be JSON objects when present: a member that holds JSON null or a primitive makes Gson throw
     * instead of yielding null. Some blocks check containsKey first. In those blocks an absent key
     * means the setter is never called, which is different from calling it with a default. The
     * rewards block reads the resources parsed earlier, so resources has to be handled before
     * rewards.
     */
    @Override
    public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
        VillageEntity entity = new VillageEntity();
        // members is only used for containsKey checks. Those checks tell an absent key apart from
        // one that is present but whose primitive comes back null.
        Map<String, JsonElement> members = response.asMap();
        JsonPrimitive value;

        // When unreadMessagesCount is absent, setUnreadMessagesCount is not called at all. When
        // the key is present but its primitive comes back null, the count is set to 0.
        if (members.containsKey("unreadMessagesCount")) {
            value = JsonUtils.getPrimitive(response, "unreadMessagesCount");
            entity.setUnreadMessagesCount(value != null ? value.getAsInt() : 0);
        }
        // Every plain field from here on follows one pattern. getPrimitive yields a primitive or
        // null, and the ternary substitutes 0, false or null. So a null villageType becomes 0
        // instead of causing a NullPointerException on getAsInt.
        value = JsonUtils.getPrimitive(response, "hasChangeRealm");
        entity.setHasChangeRealm(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "villageType");
        entity.setVillageType(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "cityX");
        entity.setCityX(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "cityY");
        entity.setCityY(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "villageId");
        entity.setVillageId(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "background");
        entity.setBackground(value != null ? value.getAsString() : null);
        value = JsonUtils.getPrimitive(response, "isLocked");
        entity.setLocked(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "name");
        entity.setName(value != null ? value.getAsString() : null);
        value = JsonUtils.getPrimitive(response, "hasNews");
        entity.setHasNews(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasPoll");
        entity.setHasPoll(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "isPollSmallScreen");
        entity.setPollSmallScreen(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasPollGlow");
        entity.setHasPollGlow(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "forcePollsScreenLoad");
        entity.setForcePollsScreenLoad(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasAlliance");
        entity.setHasAlliance(value != null ? value.getAsBoolean() : false);

        // getArray hands each element of animations to a new AnimationsItemParser, and the result
        // is cast to the AnimationsItem array type expected by the setter.
        entity.setAnimations((VillageEntity.AnimationsItem[]) JsonUtils.getArray(response, "animations", new AnimationsItemParser()));

        // resources2 is declared outside the if because the rewards block further down reads its
        // available diamonds. When resources is absent, the entity gets a null Resources.
        JsonElement resourcesElement = response.get("resources");
        JsonObject resources = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
        VillageEntity.Resources resources2;
        if (resources == null) {
            resources2 = null;
        } else {
            // resourcesMembers is used only to tell whether population and happiness are present.
            // Those two fields carry separate has flags.
            Map<String, JsonElement> resourcesMembers = resources.asMap();
            resources2 = new VillageEntity.Resources();
            // The four resource amounts go through getLong. Each amount is paired with a
            // limit-reached boolean that defaults to false.
            resources2.setWood(JsonUtils.getLong(resources, "wood"));
            value = JsonUtils.getPrimitive(resources, "woodLimitReached");
            resources2.setWoodLimitReached(value != null ? value.getAsBoolean() : false);
            resources2.setIron(JsonUtils.getLong(resources, "iron"));
            value = JsonUtils.getPrimitive(resources, "ironLimitReached");
            resources2.setIronLimitReached(value != null ? value.getAsBoolean() : false);
            resources2.setStone(JsonUtils.getLong(resources, "stone"));
            value = JsonUtils.getPrimitive(resources, "stoneLimitReached");
            resources2.setStoneLimitReached(value != null ? value.getAsBoolean() : false);
            resources2.setGold(JsonUtils.getLong(resources, "gold"));
            value = JsonUtils.getPrimitive(resources, "goldLimitReached");
            resources2.setGoldLimitReached(value != null ? value.getAsBoolean() : false);
            value = JsonUtils.getPrimitive(resources, "availableDiamonds");
            resources2.setAvailableDiamonds(value != null ? value.getAsInt() : 0);
            // hasPopulation records whether the key is present, not its value. For example,
            // "population": null gives hasPopulation true with population 0, and a response
            // without the key gives hasPopulation false with the population setter never called.
            if (resourcesMembers.containsKey("population")) {
                value = JsonUtils.getPrimitive(resources, "population");
                resources2.setPopulation(value != null ? value.getAsInt() : 0);
                resources2.setHasPopulation(true);
            } else {
                resources2.setHasPopulation(false);
            }
            value = JsonUtils.getPrimitive(resources, "isPopulationLimitReached");
            resources2.setPopulationLimitReached(value != null ? value.getAsBoolean() : false);
            value = JsonUtils.getPrimitive(resources, "maxPopulationEarlyWarning");
            resources2.setMaxPopulationEarlyWarning(value != null ? value.getAsBoolean() : false);

            // Happiness follows the same presence rule as population, but its value is stored as a
            // string. A present key with a null primitive gives hasHappiness true and happiness
            // null.
            if (resourcesMembers.containsKey("happiness")) {
                value = JsonUtils.getPrimitive(resources, "happiness");
                resources2.setHappiness(value != null ? value.getAsString() : null);
                resources2.setHasHappiness(true);
            } else {
                resources2.setHasHappiness(false);
            }
            // happinessLevel and happinessTrend do not depend on the happiness key. Each falls
            // back to 0 when its own primitive comes back null.
            value = JsonUtils.getPrimitive(resources, "happinessLevel");
            resources2.setHappinessLevel(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(resources, "happinessTrend");
            resources2.setHappinessTrend(value != null ? value.getAsInt() : 0);
        }
        entity.setResources(resources2);
        // Buildings are parsed with BuildingsItemParser right after resources, in the same way as
        // animations.
        entity.setBuildings((VillageEntity.BuildingsItem[]) JsonUtils.getArray(response, "buildings", new BuildingsItemParser()));

        // The tab bar holds five counters, each falling back to 0. An absent tabBar gives a null
        // TabBar, not one filled with zeros.
        JsonElement tabBarElement = response.get("tabBar");
        JsonObject tabBar = tabBarElement != null ? tabBarElement.getAsJsonObject() : null;
        VillageEntity.TabBar tabBar2;
        if (tabBar == null) {
            tabBar2 = null;
        } else {
            tabBar2 = new VillageEntity.TabBar();
            value = JsonUtils.getPrimitive(tabBar, "questCount");
            tabBar2.setQuestCount(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(tabBar, "messageCount");
            tabBar2.setMessageCount(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(tabBar, "sessionLogsCount");
            tabBar2.setSessionLogsCount(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(tabBar, "babysitterVisitCount");
            tabBar2.setBabysitterVisitCount(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(tabBar, "chestCount");
            tabBar2.setChestCount(value != null ? value.getAsInt() : 0);
        }
        entity.setTabBar(tabBar2);

        JsonElement missionsElement = response.get("missions");
        JsonObject missions = missionsElement != null ? missionsElement.getAsJsonObject() : null;
        VillageEntity.Missions missions2;
        if (missions == null) {
            missions2 = null;
        } else {
            missions2 = new VillageEntity.Missions();
            // timers is optional inside missions. When it is absent, none of the three timer
            // setters run and those Missions fields keep their initial values.
            JsonElement timersElement = missions.get("timers");
            JsonObject timers = timersElement != null ? timersElement.getAsJsonObject() : null;
            if (timers != null) {
                missions2.setOwnIncoming(JsonUtils.getLong(timers, "ownIncoming"));
                missions2.setAllianceTimer(JsonUtils.getLong(timers, "alliance"));
                missions2.setOwnOutgoing(JsonUtils.getLong(timers, "ownOutgoing"));
            }
            // The attack counts are read from the JSON keys exactly as they are spelled here.
            // Changing the strings to match the setter names would stop them matching the
            // response.
            value = JsonUtils.getPrimitive(missions, "incommingAttacks");
            missions2.setIncomingAttacks(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(missions, "incommingAllianceAttacks");
            missions2.setIncomingAllianceAttacks(value != null ? value.getAsInt() : 0);
            // Personal and alliance missions use separate item parsers and separate array types.
            // They come from the personal and alliance members of missions, not from the top-level
            // response.
            missions2.setPersonal((VillageEntity.Missions.PersonalItem[]) JsonUtils.getArray(missions, "personal", new PersonalMissionParser()));
            missions2.setAlliance((VillageEntity.Missions.AllianceItem[]) JsonUtils.getArray(missions, "alliance", new AllianceMissionParser()));
        }
        entity.setMissions(missions2);

        // Holdings has two optional sub-objects, personal and alliance, plus one flag. Each
        // sub-object becomes null on its own when it is absent.
        JsonElement holdingsElement = response.get("holdings");
        JsonObject holdings = holdingsElement != null ? holdingsElement.getAsJsonObject() : null;
        VillageEntity.Holdings holdings2;
        if (holdings == null) {
            holdings2 = null;
        } else {
            holdings2 = new VillageEntity.Holdings();
            JsonElement personalElement = holdings.get("personal");
            JsonObject personal = personalElement != null ? personalElement.getAsJsonObject() : null;
            VillageEntity.Holdings.Personal personal2;
            if (personal == null) {
                personal2 = null;
            } else {
                VillageEntity.Holdings.Personal.VassalsItem[] vassalsItem;
                personal2 = new VillageEntity.Holdings.Personal();
                // ProvincesItemParser is built without the parser, while the other holding item
                // parsers below receive this instance.
                personal2.setProvinces((VillageEntity.Holdings.Personal.ProvincesItem[]) JsonUtils.getArray(personal, "provinces", new ProvincesItemParser()));
                personal2.setColonies((VillageEntity.Holdings.Personal.ColoniesItem[]) JsonUtils.getArray(personal, "colonies", new ColoniesItemParser(this)));
                // The vassal array is kept in a local variable so that, after it is stored on the
                // entity, the same items can rebuild the app-wide dormelix ids.
                vassalsItem = (VillageEntity.Holdings.Personal.VassalsItem[]) JsonUtils.getArray(personal, "vassals", new VassalsItemParser(this));
                personal2.setVassals(vassalsItem);
                if (vassalsItem != null) {
                    // The dormelix ids replace the app-wide ones, in array order and without
                    // repeats. A present but empty vassals array still empties them; when vassals
                    // is absent they keep their previous state.
                    PelriRelV6App.clearDormelixIds();
                    for (VillageEntity.Holdings.Personal.VassalsItem vi : vassalsItem) {
                        PelriRelV6App.addDormelixId(vi.getId());
                    }
                }
                personal2.setTradePosts((VillageEntity.Holdings.Personal.TradePostsItem[]) JsonUtils.getArray(personal, "tradePosts", new TradePostsItemParser(this)));
                personal2.setMilitaryPosts((VillageEntity.Holdings.Personal.MilitaryPostsItem[]) JsonUtils.getArray(personal, "militaryPosts", new MilitaryPostsItemParser(this)));
            }
            holdings2.setPersonal(personal2);
            // Alliance holdings are castles and rally points. Both are parsed by item parsers that
            // get this instance.
            JsonElement allianceElement = holdings.get("alliance");
            JsonObject alliance = allianceElement != null ? allianceElement.getAsJsonObject() : null;
            VillageEntity.Holdings.Alliance alliance2;
            if (alliance == null) {
                alliance2 = null;
            } else {
                alliance2 = new VillageEntity.Holdings.Alliance();
                alliance2.setCastles((VillageEntity.Holdings.Alliance.CastlesItem[]) JsonUtils.getArray(alliance, "castles", new CastlesItemParser(this)));
                alliance2.setRallyPoints((VillageEntity.Holdings.Alliance.RallyPointsItem[]) JsonUtils.getArray(alliance, "rallyPoints", new RallyPointsItemParser(this)));
            }
            holdings2.setAlliance(alliance2);

            // hasHiddenAllianceHoldings is read even when both personal and alliance are absent,
            // so a holdings object with only this flag still yields a Holdings entity.
            value = JsonUtils.getPrimitive(holdings, "hasHiddenAllianceHoldings");
            holdings2.setHasHiddenAllianceHoldings(value != null ? value.getAsBoolean() : false);
        }
        entity.setHoldings(holdings2);

        // The great temple costs are read as int, unlike the village resource amounts, which use
        // getLong. The title and description stay null when their primitives are missing.
        JsonElement greatTempleInfoElement = response.get("greatTempleInfo");
        JsonObject greatTempleInfo = greatTempleInfoElement != null ? greatTempleInfoElement.getAsJsonObject() : null;
        VillageEntity.GreatTempleInfo greatTempleInfo2;
        if (greatTempleInfo == null) {
            greatTempleInfo2 = null;
        } else {
            greatTempleInfo2 = new VillageEntity.GreatTempleInfo();
            value = JsonUtils.getPrimitive(greatTempleInfo, "title");
            greatTempleInfo2.setTitle(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(greatTempleInfo, "description");
            greatTempleInfo2.setDescription(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(greatTempleInfo, "wood");
            greatTempleInfo2.setWood(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(greatTempleInfo, "iron");
            greatTempleInfo2.setIron(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(greatTempleInfo, "stone");
            greatTempleInfo2.setStone(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(greatTempleInfo, "gold");
            greatTempleInfo2.setGold(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(greatTempleInfo, "hasRights");
            greatTempleInfo2.setHasRights(value != null ? value.getAsBoolean() : false);
        }
        entity.setGreatTempleInfo(greatTempleInfo2);

        // The following plain fields are independent top-level flags and messages, each handled by
        // the null-fallback pattern above.
        value = JsonUtils.getPrimitive(response, "hasReturningEmperor");
        entity.setHasReturningEmperor(value != null ? value.getAsBoolean() : false);

        value = JsonUtils.getPrimitive(response, "welcomeBackMessage");
        entity.setWelcomeBackMessage(value != null ? value.getAsString() : null);
        value = JsonUtils.getPrimitive(response, "hasNewRealmForPromotion");
        entity.setHasNewRealmForPromotion(value != null ? value.getAsBoolean() : false);

        value = JsonUtils.getPrimitive(response, "newRealmPromotionMessage");
        entity.setNewRealmPromotionMessage(value != null ? value.getAsString() : null);
        // The village's promotion banner (VillageView): its image, time left and optional popup.
        value = JsonUtils.getPrimitive(response, "hasPromotion");
        entity.setHasPromotion(value != null && value.getAsBoolean());
        // The instanceof check covers absence, JSON null and non-object values in one test, so
        // none of them throws here. In all three cases setPromotionData is never called.
        if (response.get("promotionData") instanceof JsonObject) {
            JsonObject promotion = response.getAsJsonObject("promotionData");
            VillageEntity.PromotionData promotionData = new VillageEntity.PromotionData();
            value = JsonUtils.getPrimitive(promotion, "image");
            promotionData.setImage(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(promotion, "timeLeft");
            // timeLeft is read as a long here, whereas the timed diamonds and several widgets read
            // their timeLeft as int.
            promotionData.setTimeLeft(value != null ? value.getAsLong() : 0);
            // popupInfo uses the same instanceof guard. When it is missing or not an object,
            // PromotionData keeps no popup and the image and time left are still stored.
            if (promotion.get("popupInfo") instanceof JsonObject) {
                JsonObject popup = promotion.getAsJsonObject("popupInfo");
                VillageEntity.PromotionData.PopupInfo popupInfo = new VillageEntity.PromotionData.PopupInfo();
                value = JsonUtils.getPrimitive(popup, "title");
                popupInfo.setTitle(value != null ? value.getAsString() : null);
                value = JsonUtils.getPrimitive(popup, "description");
                popupInfo.setDescription(value != null ? value.getAsString() : null);
                promotionData.setPopupInfo(popupInfo);
            }
            entity.setPromotionData(promotionData);
        }
        // The vacation end date is kept as the raw string from the response. No date parsing
        // happens here.
        value = JsonUtils.getPrimitive(response, "isInVacationMode");
        entity.setInVacationMode(value != null ? value.getAsBoolean() : false);

        value = JsonUtils.getPrimitive(response, "vacationModeEndDate");
        entity.setVacationModeEndDate(value != null ? value.getAsString() : null);
        value = JsonUtils.getPrimitive(response, "canStopVacationMode");
        entity.setCanStopVacationMode(value != null ? value.getAsBoolean() : false);

        value = JsonUtils.getPrimitive(response, "newRealmId");
        entity.setNewRealmId(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "hasTimelineNotification");
        entity.setHasTimelineNotification(value != null ? value.getAsBoolean() : false);
        // parseTimelineNotificationData returns null for a null object, so an absent
        // timelineNotificationData stores null. A JSON null value, however, reaches
        // getAsJsonObject and throws.
        JsonElement timelineElement = response.get("timelineNotificationData");
        entity.setTimelineNotificationData(parseTimelineNotificationData(timelineElement != null
                ? timelineElement.getAsJsonObject() : null));
        value = JsonUtils.getPrimitive(response, "hasSecondPurchaseBonus");
        entity.setHasSecondPurchaseBonus(value != null ? value.getAsBoolean() : false);

        // success and totalSize are read from the same top-level object as the village data.
        value = JsonUtils.getPrimitive(response, "success");
        entity.setSuccess(value != null ? value.getAsBoolean() : false);
        entity.setTotalSize(JsonUtils.getLong(response, "totalSize"));
        value = JsonUtils.getPrimitive(response, "showActivityLog");
        entity.setShowActivityLog(value != null ? value.getAsBoolean() : false);
        // Download items are parsed by DownloadItemParser, which gets this instance like the
        // holding item parsers do.
        entity.setDownloads((VillageEntity.DownloadItem[]) JsonUtils.getArray(response, "downloads", new DownloadItemParser(this)));
        value = JsonUtils.getPrimitive(response, "userId");
        entity.setUserId(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "playerId");
        entity.setPlayerId(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "hasAnyBarrackBuilt");
        entity.setHasAnyBarrackBuilt(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "guestRegisterMessage");
        entity.setGuestRegisterMessage(value != null ? value.getAsString() : null);

        // Gson's getAsJsonObject(String) casts the member. It yields null when the key is absent
        // and throws ClassCastException when the value is not an object. That is why this block
        // and the ones below can test for null directly.
        JsonObject signWithPartner = response.getAsJsonObject("signWithPartnerData");
        VillageEntity.SignWithPartnerData signWithPartnerData;
        if (signWithPartner == null) {
            signWithPartnerData = null;
        } else {
            signWithPartnerData = new VillageEntity.SignWithPartnerData();
            value = JsonUtils.getPrimitive(signWithPartner, "isAvailable");
            signWithPartnerData.setAvailable(value != null ? value.getAsBoolean() : false);
            value = JsonUtils.getPrimitive(signWithPartner, "signWithPartner");
            signWithPartnerData.setSignWithPartner(value != null ? value.getAsString() : null);
            // popupsConfigs nests two optional configs, changeUsername and viberConnect. Each
            // becomes null on its own when missing, and both share the canBeClosed and hasFields
            // flags.
            JsonObject popupsConfigsJson = signWithPartner.getAsJsonObject("popupsConfigs");
            VillageEntity.PopupsConfigs popupsConfigs;
            if (popupsConfigsJson == null) {
                popupsConfigs = null;
            } else {
                popupsConfigs = new VillageEntity.PopupsConfigs();
                JsonObject changeUsernameJson = popupsConfigsJson.getAsJsonObject("changeUsername");
                VillageEntity.ChangeUsername changeUsername;
                if (changeUsernameJson == null) {
                    changeUsername = null;
                } else {
                    changeUsername = new VillageEntity.ChangeUsername();
                    // requiredFields is converted element by element with the string converter,
                    // and the result is cast to a String array.
                    changeUsername.setRequiredFields((String[]) JsonUtils.convertArray(changeUsernameJson.getAsJsonArray("requiredFields"),
                            JsonUtils.ElementConverter.stringConverter));
                    JsonObject prefilledFieldsJson = changeUsernameJson.getAsJsonObject("prefilledFields");
                    VillageEntity.PrefilledFields prefilledFields;
                    if (prefilledFieldsJson == null) {
                        prefilledFields = null;
                    } else {
                        prefilledFields = new VillageEntity.PrefilledFields();
                        value = JsonUtils.getPrimitive(prefilledFieldsJson, "username");
                        prefilledFields.setUsername(value != null ? value.getAsString() : null);
                    }
                    changeUsername.setPrefilledFields(prefilledFields);
                    value = JsonUtils.getPrimitive(changeUsernameJson, "canBeClosed");
                    changeUsername.setCanBeClosed(value != null ? value.getAsBoolean() : false);
                    value = JsonUtils.getPrimitive(changeUsernameJson, "hasFields");
                    changeUsername.setHasFields(value != null ? value.getAsBoolean() : false);
                }
                popupsConfigs.setChangeUsername(changeUsername);
                // viberConnect carries only the two flags, with no required or prefilled fields.
                JsonObject viberConnectJson = popupsConfigsJson.getAsJsonObject("viberConnect");
                VillageEntity.ViberConnect viberConnect;
                if (viberConnectJson == null) {
                    viberConnect = null;
                } else {
                    viberConnect = new VillageEntity.ViberConnect();
                    value = JsonUtils.getPrimitive(viberConnectJson, "canBeClosed");
                    viberConnect.setCanBeClosed(value != null ? value.getAsBoolean() : false);
                    value = JsonUtils.getPrimitive(viberConnectJson, "hasFields");
                    viberConnect.setHasFields(value != null ? value.getAsBoolean() : false);
                }
                popupsConfigs.setViberConnect(viberConnect);
            }
            signWithPartnerData.setPopupsConfigs(popupsConfigs);
            // widgetsConfigs holds only the invite config, made of an active flag and an int
            // version that defaults to 0.
            JsonObject widgetsConfigsJson = signWithPartner.getAsJsonObject("widgetsConfigs");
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
                    value = JsonUtils.getPrimitive(inviteJson, "isActive");
                    invite.setActive(value != null ? value.getAsBoolean() : false);
                    value = JsonUtils.getPrimitive(inviteJson, "version");
                    invite.setVersion(value != null ? value.getAsInt() : 0);
                }
                widgetsConfigs.setInvite(invite);
            }
            signWithPartnerData.setWidgetsConfigs(widgetsConfigs);
        }
        entity.setSignWithPartnerData(signWithPartnerData);
        value = JsonUtils.getPrimitive(response, "updateAppMessage");
        entity.setUpdateAppMessage(value != null ? value.getAsString() : null);
        value = JsonUtils.getPrimitive(response, "nomadThreatLevel");
        entity.setNomadThreatLevel(value != null ? value.getAsString() : null);
        // The isJsonObject guard makes an absent, null or non-object rateAppReward all reach
        // parseRateAppReward as null, which yields a null reward.
        JsonElement rateAppRewardElement = response.get("rateAppReward");
        entity.setRateAppReward(parseRateAppReward(rateAppRewardElement != null && rateAppRewardElement.isJsonObject() ? rateAppRewardElement.getAsJsonObject() : null));
        value = JsonUtils.getPrimitive(response, "hasInvites");
        entity.setHasInvites(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasInviteLink");
        entity.setHasInviteLink(value != null ? value.getAsBoolean() : false);

        // Both panels are parsed whenever widgets exists. parseWidgetPanel calls getAsJsonObject
        // on the named member without a check, so bottomLeft and bottomRight must both be objects
        // inside widgets.
        JsonObject widgets = response.getAsJsonObject("widgets");
        if (widgets != null) {
            entity.setBottomLeftPanel(parseWidgetPanel(widgets, "bottomLeft", context));
            entity.setBottomRightPanel(parseWidgetPanel(widgets, "bottomRight", context));
        }
        // The three side widgets share parseSideWidget. Each widget becomes null when its member
        // is absent and otherwise holds show and hasNotification flags.
        entity.setWheelOfFortune(parseSideWidget(response, "wheelOfFortune"));
        entity.setIncome10Hour(parseSideWidget(response, "income10Hour"));
        entity.setDailyQuest(parseSideWidget(response, "dailyQuest"));
        JsonElement fyberElement = response.get("fyber");
        entity.setFyberInfo(parseFyberInfo(fyberElement != null ? fyberElement.getAsJsonObject() : null));

        // rewards.online comes in two shapes. An array fills the two chest fields, and anything
        // else is read as a single object into onlineRewardInfo.
        JsonObject rewards = response.getAsJsonObject("rewards");
        if (rewards != null) {
            Map<String, JsonElement> rewardsMembers = rewards.asMap();
            if (rewardsMembers.containsKey("online")) {
                JsonElement online = rewards.get("online");
                // The array form needs at least two object elements, because get(0) and get(1)
                // throw on a shorter array. Any elements after the second are ignored. With the
                // object form, the chest setters are never called.
                if (online.isJsonArray()) {
                    // the blue and the red chest, which the villages read
                    entity.setBlueChest(parseOnlineRewardInfo(online.getAsJsonArray().get(0).getAsJsonObject()));
                    entity.setRedChest(parseOnlineRewardInfo(online.getAsJsonArray().get(1).getAsJsonObject()));
                } else {
                    entity.setOnlineRewardInfo(parseOnlineRewardInfo(online.getAsJsonObject()));
                }
            }
            // The offer carries the diamond balance parsed from resources above. For example,
            // resources.availableDiamonds 250 gives an offer with 250, and a response without
            // resources gives 0.
            if (rewardsMembers.containsKey("bonusBarbarianChest")) {
                int availableDiamonds = resources2 != null ? resources2.getAvailableDiamonds() : 0;
                entity.setBarbarianSpecialOffer(parseBarbarianSpecialOffer(rewards.getAsJsonArray("bonusBarbarianChest"),
                        availableDiamonds));
            }
        }
        // rulesId defaults to 0 when its primitive comes back null.
        value = JsonUtils.getPrimitive(response, "rulesId");
        entity.setRulesId(value != null ? value.getAsInt() : 0);

        // parseStartingScreen receives the whole response and looks up viewConfig itself, unlike
        // the other helpers, which receive the nested object.
        entity.setViewConfig(parseStartingScreen(response));
        // getAsJsonObject gives null for an absent tavern, and parseTavernData then returns null.
        entity.setTavern(parseTavernData(response.getAsJsonObject("tavern")));
        value = JsonUtils.getPrimitive(response, "rateAppNoReward");
        entity.setRateAppNoReward(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "rateAppShowGoogleRate");
        entity.setRateAppShowGoogleRate(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasItemShop");
        entity.setHasItemShop(value != null ? value.getAsBoolean() : false);
        // The quest hint is parsed by parseBottomMenuHint, which returns null when questHint is
        // absent.
        JsonElement questHintElement = response.get("questHint");
        entity.setQuestHint(parseBottomMenuHint(questHintElement != null ? questHintElement.getAsJsonObject() : null));

        // -1 marks an absent governmentId, while a present key whose primitive comes back null
        // gives 0. A caller can therefore tell "no key" from "empty value".
        if (members.containsKey("governmentId")) {
            value = JsonUtils.getPrimitive(response, "governmentId");
            entity.setGovernmentId(value != null ? value.getAsInt() : 0);
        } else {
            entity.setGovernmentId(-1);
        }
        // The reminder message setter runs only when the key exists, so an absent key leaves the
        // entity's value untouched instead of setting null.
        if (members.containsKey("governmentReminderMessage")) {
            value = JsonUtils.getPrimitive(response, "governmentReminderMessage");
            entity.setGovernmentReminderMessage(value != null ? value.getAsString() : null);
        }
        // availableChats is read as a map whose values go through NullableStringParser.
        entity.setAvailableChats(JsonUtils.getMap(response.get("availableChats"), new NullableStringParser()));

        value = JsonUtils.getPrimitive(response, "serverDate");
        entity.setServerDate(value != null ? value.getAsString() : null);
        // The null check is needed because parseTimedDiamonds reads the object without guarding
        // against null. An absent timedDiamonds skips the setter.
        JsonObject timedDiamonds = response.getAsJsonObject("timedDiamonds");
        if (timedDiamonds != null) {
            entity.setTimedDiamonds(parseTimedDiamonds(timedDiamonds));
        }
        value = JsonUtils.getPrimitive(response, "isBannedInChat");
        entity.setBannedInChat(value != null ? value.getAsBoolean() : false);
        // The helper returns null for a null object, so the containsKey check only decides whether
        // the setter runs at all.
        if (members.containsKey("restartEraReward")) {
            entity.setRestartEraReward(parseRestartEraReward(response.getAsJsonObject("restartEraReward")));
        }
        value = JsonUtils.getPrimitive(response, "isNewRealm");
        entity.setNewRealm(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "hasNewBank");
        entity.setHasNewBank(value != null ? value.getAsBoolean() : false);

        // Acts of ruling become null when the key is absent, through the null check in
        // parseActsOfRulling.
        entity.setActsOfRulling(parseActsOfRulling(response.getAsJsonObject("actsOfRulling")));

        // Relics are read from the newRelics member and need the deserialization context for the
        // relic, relic info and totem values.
        entity.setRelics(parseRelics(response.getAsJsonObject("newRelics"), context));
        value = JsonUtils.getPrimitive(response, "isNomadsInvasion");
        entity.setNomadsInvasion(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "nomadAttackCoef");
        entity.setNomadAttackCoef(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(response, "isNomadsEnded");
        entity.setNomadsEnded(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "isNomadsInvasionStarted");
        entity.setNomadsInvasionStarted(value != null ? value.getAsBoolean() : false);
        value = JsonUtils.getPrimitive(response, "nomadsEndedMessage");
        entity.setNomadsEndedMessage(value != null ? value.getAsString() : null);
        // When upkeepMultiplier is present it must be an object. Its percent is read as a double
        // and its level as an int with 0 as fallback.
        if (members.containsKey("upkeepMultiplier")) {
            JsonObject json = response.getAsJsonObject("upkeepMultiplier");
            entity.setUpkeepPercent(JsonUtils.getDouble(json, "percent"));
            value = JsonUtils.getPrimitive(json, "level");
            entity.setUpkeepLevel(value != null ? value.getAsInt() : 0);
        }
        // The raw element is passed on, and parseAnniversaryReward itself decides whether it is an
        // object.
        entity.setAnniversaryReward(parseAnniversaryReward(response.get("anniversaryReward"), context));

        // Villager hints become a String array through RawStringParser.
        entity.setVillagerHints((String[]) JsonUtils.getArray(response, "villagerHints", new RawStringParser()));
        // hasInfluencersVideos depends only on the key being present. The influencersVideos object
        // must then exist for getBoolean and getPrimitive to read hasNew and popScreen.
        if (members.containsKey("influencersVideos")) {
            entity.setHasInfluencersVideos(true);
            JsonObject influencersVideos = response.getAsJsonObject("influencersVideos");
            entity.setHasNewInfluencersVideos(JsonUtils.getBoolean(influencersVideos, "hasNew"));
            value = JsonUtils.getPrimitive(influencersVideos, "popScreen");
            entity.setPopInfluencersScreen(value != null ? value.getAsBoolean() : false);
        } else {
            entity.setHasInfluencersVideos(false);
        }
        // Both branches end with false when the value is missing, but only a present true value
        // enables the flag.
        if (members.containsKey("hasLorleZo")) {
            value = JsonUtils.getPrimitive(response, "hasLorleZo");
            entity.setHasLorleZo(value != null ? value.getAsBoolean() : false);
        } else {
            entity.setHasLorleZo(false);
        }

        // blackMarketHealerActive falls back to false.
        value = JsonUtils.getPrimitive(response, "blackMarketHealerActive");
        entity.setBlackMarketHealerActive(value != null ? value.getAsBoolean() : false);
        // parsePopup is reached only when the popup key exists. It still returns null if the key's
        // value casts to null.
        if (members.containsKey("popup")) {
            entity.setPopup(parsePopup(response.getAsJsonObject("popup")));
        }
        // The dungeon entity carries only the hit count. Its object must be present whenever the
        // key is.
        if (members.containsKey("dungeon")) {
            VillageEntity.Dungeon dungeon = new VillageEntity.Dungeon();
            dungeon.setHits(JsonUtils.getInt(response.getAsJsonObject("dungeon"), "hits"));
            entity.setDungeon(dungeon);
        }
        // The isJsonObject test guards against a present key whose value is not an object, so such
        // a value leaves both the entity field and the global value as they were.
        if (members.containsKey("chatConfirmation") && response.get("chatConfirmation").isJsonObject()) {
            JsonObject config = response.getAsJsonObject("chatConfirmation");
            VillageEntity.ChatConfirmation confirmation = new VillageEntity.ChatConfirmation();
            confirmation.setAccepted(JsonUtils.getBoolean(config, "accepted"));
            // The disclaimer is read from the key spelled "disclamer", exactly as the response is
            // looked up here.
            value = JsonUtils.getPrimitive(config, "disclamer");
            confirmation.setDisclaimer(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(config, "banner");
            confirmation.setBanner(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(config, "checkboxText");
            confirmation.setCheckboxText(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(config, "buttonText");
            confirmation.setButtonText(value != null ? value.getAsString() : null);
            entity.setChatConfirmation(confirmation);
            // The confirmation is also stored app-wide. The global value is replaced only when
            // chatConfirmation holds an object; otherwise the value from an earlier parse stays.
            PelriRelV6App.chatConfirmation = confirmation;
        }
        // Unlike chatConfirmation, ChatTabConfig.isLoaded is overwritten on every parse. When the
        // chat flag is missing or null it becomes false.
        value = JsonUtils.getPrimitive(response, "hasFirebaseChat");
        boolean hasNewChat = value != null ? value.getAsBoolean() : false;
        entity.setHasFirebaseChat(hasNewChat);
        ChatTabConfig.isLoaded = hasNewChat;
        // When present, stf must be an object. Its id is read with getString, and the two tokens
        // are read through getPrimitive with null fallbacks.
        if (members.containsKey("stf")) {
            JsonObject stfInfo = response.getAsJsonObject("stf");
            StillfrontIdEntity stfEntity = new StillfrontIdEntity();
            stfEntity.setStillfrontId(JsonUtils.getString(stfInfo, "stillfrontId"));
            value = JsonUtils.getPrimitive(stfInfo, "accessToken");
            stfEntity.setAccessToken(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(stfInfo, "refreshToken");
            stfEntity.setRefreshToken(value != null ? value.getAsString() : null);
            entity.setStfInfo(stfEntity);
        }
        // The link reward message is read when the key exists. parseStfConnectMessage reads
        // members directly, so stfLinkReward has to be an object whenever this branch runs.
        if (members.containsKey("stfLinkReward")) {
            entity.setStfConnectMessage(parseStfConnectMessage(response.getAsJsonObject("stfLinkReward")));
        }
        // The entity is returned fully built. Only the fields whose keys were found or defaulted
        // have been set.
        return entity;
    }

    /**
     * Returns null unless data is a JSON object; the instanceof test already excludes null. Each
     * section is read only when its key is present, so a reward holding only title and image
     * leaves the diamond, resource and item fields unset.
     */
    public static AnniversaryRewardEntity parseAnniversaryReward(JsonElement data, JsonDeserializationContext context) {
        if (data != null && data instanceof JsonObject) {
            JsonObject jsonObject = data.getAsJsonObject();
            Map<String, JsonElement> info = jsonObject.asMap();
            AnniversaryRewardEntity anniversaryRewardEntity = new AnniversaryRewardEntity();
            JsonPrimitive value;

            if (info.containsKey("title")) {
                value = JsonUtils.getPrimitive(jsonObject, "title");
                anniversaryRewardEntity.setTitle(value != null ? value.getAsString() : null);
            }
            // The diamonds object must be present when its key is. The amount goes through getInt
            // and expirationTime is read as an int with 0 as fallback.
            if (info.containsKey("diamonds")) {
                JsonObject diamonds = jsonObject.getAsJsonObject("diamonds");
                anniversaryRewardEntity.setDiamondsAmount(JsonUtils.getInt(diamonds, "amount"));
                value = JsonUtils.getPrimitive(diamonds, "expirationTime");
                anniversaryRewardEntity.setDiamondsExpirationTime(value != null ? value.getAsInt() : 0);
            }
            // gold uses getInt, while wood, stone and iron use the getPrimitive pattern that falls
            // back to 0.
            if (info.containsKey("resources")) {
                JsonObject resources = jsonObject.getAsJsonObject("resources");
                anniversaryRewardEntity.setGold(JsonUtils.getInt(resources, "gold"));
                value = JsonUtils.getPrimitive(resources, "wood");
                anniversaryRewardEntity.setWood(value != null ? value.getAsInt() : 0);
                value = JsonUtils.getPrimitive(resources, "stone");
                anniversaryRewardEntity.setStone(value != null ? value.getAsInt() : 0);
                value = JsonUtils.getPrimitive(resources, "iron");
                anniversaryRewardEntity.setIron(value != null ? value.getAsInt() : 0);
            }
            // fillCollection appends to the new list that was passed in, so an ioItems member with
            // no elements still stores an empty list rather than null.
            if (info.containsKey("ioItems")) {
                ArrayList<ImperialItem> ioItems = new ArrayList<>();
                // Each ioItems element is deserialized through the context.
                JsonUtils.fillCollection(jsonObject, "ioItems",
                        element -> (ImperialItem) context.deserialize(element, ImperialItem.class),
                        ioItems);
                anniversaryRewardEntity.setIoItems(ioItems);
            }
            // Descriptions, image and rewardsInfo are read whether or not the optional sections
            // above were present.
            anniversaryRewardEntity.setDescriptions((String[]) JsonUtils.getArray(jsonObject, "descriptions", JsonElement::getAsString));
            value = JsonUtils.getPrimitive(jsonObject, "image");
            anniversaryRewardEntity.setImage(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(jsonObject, "rewardsInfo");
            anniversaryRewardEntity.setRewardsInfo(value != null ? value.getAsString() : null);
            return anniversaryRewardEntity;
        }

        return null;
    }


    /**
     * Only the first chest of bonusBarbarianChest is used, cast directly to JsonObject. The array
     * therefore needs at least one object element, and any later chests are ignored. A null array
     * gives a null offer.
     */
    private VillageEntity.BarbarianSpecialOfferEntity parseBarbarianSpecialOffer(JsonArray chests, int availableDiamonds) {
        if (chests != null) {
            VillageEntity.BarbarianSpecialOfferEntity entity = new VillageEntity.BarbarianSpecialOfferEntity();
            JsonObject chest = (JsonObject) chests.get(0);
            entity.setChestId(JsonUtils.getInt(chest, "chestId"));
            JsonPrimitive price = JsonUtils.getPrimitive(chest, "price");
            entity.setPrice(price != null ? price.getAsInt() : 0);
            entity.setTimeLeft(JsonUtils.getLong(chest, "timeLeft"));
            JsonPrimitive maxMultiplier = JsonUtils.getPrimitive(chest, "maxMultiplier");
            entity.setMaxMultiplier(maxMultiplier != null ? maxMultiplier.getAsInt() : 0);
            entity.setAvailableDiamonds(availableDiamonds);
            return entity;
        }
        return null;
    }

    /**
     * Returns null for a null object. Otherwise the object carries a notification flag, an int
     * count of acts to start and a long time left.
     */
    private VillageEntity.ActsOfRulling parseActsOfRulling(JsonObject data) {
        if(data != null){
            VillageEntity.ActsOfRulling acts = new VillageEntity.ActsOfRulling();
            JsonPrimitive showNotification = JsonUtils.getPrimitive(data, "showNotification");
            acts.setShowNotification(showNotification != null ? showNotification.getAsBoolean() : false);
            JsonPrimitive actsToStart = JsonUtils.getPrimitive(data, "actsToStart");
            acts.setActsToStart(actsToStart != null ? actsToStart.getAsInt() : 0);
            acts.setTimeLeft(JsonUtils.getLong(data,"timeLeft"));
            return acts;
        }
        return null;
    }

    /**
     * Returns null when newRelics is absent. Arrays.asList has a fixed size, so the list is copied
     * into an ArrayList before it is stored on the Relics object.
     */
    private VillageEntity.Relics parseRelics(JsonObject data, JsonDeserializationContext context) {
        if (data != null) {
            VillageEntity.Relics relics = new VillageEntity.Relics();
            Relic[] relicsList = (Relic[]) JsonUtils.getArray(data, "list", new RelicParser(context));
            if (relicsList != null)
                relics.setList(new ArrayList<>(Arrays.asList(relicsList)));
            // relicsInfo becomes a map whose values are converted by RelicInfoParser, using the
            // same context.
            relics.setRelicsInfo(JsonUtils.getMap(data.get("relicsInfo"), new RelicInfoParser(context)));
            JsonElement totem = data.get("totem");
            // For a non-generic class such as Totem, this TypeToken type is the same Type as
            // Totem.class. The totem is then deserialized through the context like any registered
            // type.
            Type totemType = new TypeToken<Totem>() {
            }.getType();
            relics.setTotem((Totem) context.deserialize(totem, totemType));
            return relics;
        }
        return null;
    }

    /**
     * Has no null check. Both callers pass the result of getAsJsonObject, which throws before a
     * null could arrive here.
     */
    private VillageEntity.OnlineRewardInfo parseOnlineRewardInfo(JsonObject data) {
        VillageEntity.OnlineRewardInfo onlineRewardInfo = new VillageEntity.OnlineRewardInfo();
        onlineRewardInfo.setCanClaim(JsonUtils.getBoolean(data, "canClaim"));
        onlineRewardInfo.setTimeLeft(JsonUtils.getLong(data, "timeLeft"));
        JsonPrimitive currentStep = JsonUtils.getPrimitive(data, "currentStep");
        onlineRewardInfo.setCurrentStep(currentStep != null ? currentStep.getAsInt() : 0);
        // onlineRewardId is assigned directly to the field, while the other values go through
        // setters.
        onlineRewardInfo.onlineRewardId = JsonUtils.getInt(data, "onlineRewardId");
        return onlineRewardInfo;
    }

    /**
     * Returns null for a null object. The item and diamond counts default to 0 and the three texts
     * default to null.
     */
    private VillageEntity.RestartEraReward parseRestartEraReward(JsonObject data){
        if(data != null){
            VillageEntity.RestartEraReward restartEraReward = new VillageEntity.RestartEraReward();
            JsonPrimitive value = JsonUtils.getPrimitive(data, "items");
            restartEraReward.setItems(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "diamonds");
            restartEraReward.setDiamonds(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "title");
            restartEraReward.setTitle(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "header");
            restartEraReward.setHeader(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "description");
            restartEraReward.setDescription(value != null ? value.getAsString() : null);
            return restartEraReward;
        }
        return null;
    }

    /**
     * Returns null for a null object. Otherwise it reads a view flag and an int claimable amount,
     * each with the usual fallback.
     */
    private VillageEntity.FyberInfo parseFyberInfo(JsonObject data) {
        if (data != null) {
            VillageEntity.FyberInfo fyberInfo = new VillageEntity.FyberInfo();
            JsonPrimitive canView = JsonUtils.getPrimitive(data, "canView");
            fyberInfo.setCanView(canView != null ? canView.getAsBoolean() : false);
            JsonPrimitive amountCanClaim = JsonUtils.getPrimitive(data, "amountCanClaim");
            fyberInfo.setAmountCanClaim(amountCanClaim != null ? amountCanClaim.getAsInt() : 0);
            return fyberInfo;
        }
        return null;
    }

    /**
     * Returns null for a null object. The hint id, showAfter and offlinePush default to 0 and goal
     * to null.
     */
    private VillageEntity.BottomMenuHint parseBottomMenuHint(JsonObject data) {
        if (data != null) {
            VillageEntity.BottomMenuHint bottomMenuHint = new VillageEntity.BottomMenuHint();
            JsonPrimitive value = JsonUtils.getPrimitive(data, "id");
            bottomMenuHint.setId(value != null ? value.getAsInt() : 0);
            // tab is read through getByte, the only byte-typed field in this parser.
            bottomMenuHint.setTab(JsonUtils.getByte(data, "tab"));
            value = JsonUtils.getPrimitive(data, "goal");
            bottomMenuHint.setGoal(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "showAfter");
            bottomMenuHint.setShowAfter(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "offlinePush");
            bottomMenuHint.setOfflinePush(value != null ? value.getAsInt() : 0);
            return bottomMenuHint;
        }
        return null;
    }

    /**
     * The caller has already checked for null. Here timeLeft is read as an int, not a long.
     */
    private VillageEntity.TimedDiamonds parseTimedDiamonds(JsonObject data){
        VillageEntity.TimedDiamonds entity = new VillageEntity.TimedDiamonds();
        JsonPrimitive diamonds = JsonUtils.getPrimitive(data, "diamonds");
        entity.setDiamonds(diamonds != null ? diamonds.getAsInt() : 0);
        JsonPrimitive timeLeft = JsonUtils.getPrimitive(data, "timeLeft");
        entity.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);
        return entity;
    }

    /**
     * Returns null for a null object. Otherwise it holds the show and notification flags, both
     * false when missing.
     */
    private VillageEntity.Tavern parseTavernData(JsonObject data) {
        if (data != null) {
            VillageEntity.Tavern tavern = new VillageEntity.Tavern();
            JsonPrimitive show = JsonUtils.getPrimitive(data, "show");
            tavern.setShow(show != null ? show.getAsBoolean() : false);
            JsonPrimitive showNotification = JsonUtils.getPrimitive(data, "showNotification");
            tavern.setShowNotification(showNotification != null ? showNotification.getAsBoolean() : false);
            return tavern;
        }
        return null;
    }

    /**
     * The object is built only when viewConfig is present. A non-object viewConfig throws in
     * getAsJsonObject.
     */
    private ZendaZoEntity.ViewConfig parseStartingScreen(JsonObject data) {
        JsonElement responseElement = data.get("viewConfig");
        JsonObject responseData = responseElement != null ? responseElement.getAsJsonObject() : null;

        if (responseData != null) {
            ZendaZoEntity.ViewConfig startScreen = new ZendaZoEntity.ViewConfig();
            JsonPrimitive value = JsonUtils.getPrimitive(responseData, "village");
            startScreen.setVillage(value != null ? value.getAsInt() : 0);
            // The response keys use underscores and map to camel-case setters. For example,
            // people_faces goes to setPeopleFaces and global_map to setGlobalMap.
            value = JsonUtils.getPrimitive(responseData, "people_faces");
            startScreen.setPeopleFaces(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "developments");
            startScreen.setDevelopments(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "global_map");
            startScreen.setGlobalMap(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "units");
            startScreen.setUnits(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "quest");
            startScreen.setQuest(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "tutorial");
            startScreen.setTutorial(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(responseData, "animation_view");
            startScreen.setAnimationView(value != null ? value.getAsInt() : 0);
            return startScreen;
        }

        return null;
    }

    /**
     * Reads root[member] as an object and returns null when the member is absent. A present member
     * must be an object. Other parsers can reuse this public static helper for any member shaped
     * this way.
     */
    public static VillageEntity.SideWidget parseSideWidget(JsonObject root, String member) {
        JsonElement element = root.get(member);
        JsonObject data = element != null ? element.getAsJsonObject() : null;

        if (data != null) {
            VillageEntity.SideWidget sideWidget = new VillageEntity.SideWidget();
            JsonPrimitive show = JsonUtils.getPrimitive(data, "show");
            sideWidget.setShow(show != null ? show.getAsBoolean() : false);
            JsonPrimitive hasNotification = JsonUtils.getPrimitive(data, "hasNotification");
            sideWidget.setHasNotification(hasNotification != null ? hasNotification.getAsBoolean() : false);
            return sideWidget;
        }

        return null;
    }

    /**
     * Returns null for a null object. The title, images, text and footer each fall back to null.
     */
    public static VillageEntity.Popup parsePopup(JsonObject data) {
        if (data != null) {
            VillageEntity.Popup popup = new VillageEntity.Popup();
            JsonPrimitive value = JsonUtils.getPrimitive(data, "title");
            popup.setTitle(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "headImageUrl");
            popup.setHeadImageUrl(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "headerActionUrl");
            popup.setHeaderActionUrl(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(data, "text");
            popup.setText(value != null ? value.getAsString() : null);

            // setButton runs only when the button key exists. If its value casts to null, the
            // popup gets a null ButtonInfo instead of keeping an unset field.
            if (data.has("button")) {
                JsonObject button = data.getAsJsonObject("button");
                VillageEntity.ButtonInfo buttonInfo = null;
                if (button != null) {
                    buttonInfo = new VillageEntity.ButtonInfo();
                    value = JsonUtils.getPrimitive(button, "type");
                    buttonInfo.setType(value != null ? value.getAsString() : null);
                    // The button keys are spelled imageURL and actionURL, with capitalized URL,
                    // while the popup keys above use headImageUrl and headerActionUrl.
                    value = JsonUtils.getPrimitive(button, "imageURL");
                    buttonInfo.setImageUrl(value != null ? value.getAsString() : null);
                    value = JsonUtils.getPrimitive(button, "title");
                    buttonInfo.setTitle(value != null ? value.getAsString() : null);
                    value = JsonUtils.getPrimitive(button, "actionURL");
                    buttonInfo.setActionUrl(value != null ? value.getAsString() : null);
                }
                popup.setButton(buttonInfo);
            }
            value = JsonUtils.getPrimitive(data, "footer");
            popup.setFooter(value != null ? value.getAsString() : null);

            return popup;
        }

        return null;
    }

    /**
     * Returns null for a null object. Otherwise it holds an int type plus a title and a
     * description.
     */
    private static VillageEntity.TimelineNotificationData parseTimelineNotificationData(JsonObject json) {
        if (json != null) {
            VillageEntity.TimelineNotificationData data = new VillageEntity.TimelineNotificationData();
            JsonPrimitive value = JsonUtils.getPrimitive(json, "type");
            data.setType(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(json, "title");
            data.setTitle(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(json, "description");
            data.setDescription(value != null ? value.getAsString() : null);
            return data;
        }
        return null;
    }

    /**
     * Returns null when rateAppReward is absent (or null). Each resource falls back to 0.
     */
    private SimpleResourcesEntity parseRateAppReward(JsonObject data) {
        if (data != null) {
            SimpleResourcesEntity reward = new SimpleResourcesEntity();
            JsonPrimitive value = JsonUtils.getPrimitive(data, "gold");
            reward.setGold(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "stone");
            reward.setStone(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "iron");
            reward.setIron(value != null ? value.getAsInt() : 0);
            value = JsonUtils.getPrimitive(data, "wood");
            reward.setWood(value != null ? value.getAsInt() : 0);
            return reward;
        }
        return null;
    }

    /**
     * Builds one widget panel from widgets[memberName]. config gives the rotation settings,
     * startFrom names the widget to start at, and every keyed entry becomes a widget through the
     * converter. The converter can also switch on panel features such as enableValdaRix as a side
     * effect. widgets[memberName] must exist and be an object, or getAsJsonObject throws.
     */
    public final VillageEntity.WidgetPanel parseWidgetPanel(JsonObject widgets, String memberName, JsonDeserializationContext context) {
        JsonObject pagerData = widgets.get(memberName).getAsJsonObject();
        VillageEntity.WidgetPanel panel = new VillageEntity.WidgetPanel();
        // An absent config gives a panel with a null WidgetConfig. switchSeconds and offset
        // default to 0.
        JsonObject config = pagerData.getAsJsonObject("config");
        VillageEntity.WidgetConfig parsedConfig;
        if (config == null) {
            parsedConfig = null;
        } else {
            parsedConfig = new VillageEntity.WidgetConfig();
            JsonPrimitive switchSeconds = JsonUtils.getPrimitive(config, "switchSeconds");
            parsedConfig.setSwitchSeconds(switchSeconds != null ? switchSeconds.getAsInt() : 0);
            JsonPrimitive offset = JsonUtils.getPrimitive(config, "offset");
            parsedConfig.setOffset(offset != null ? offset.getAsInt() : 0);
        }
        // widgetConfig is the same object as parsedConfig, and the converter writes the start
        // index into it.
        VillageEntity.WidgetConfig widgetConfig = parsedConfig;
        // If no key equals startFrom, or startFrom is null, setWidgetStartIndex is never called,
        // because currentKey.equals returns false in both cases.
        String startFrom = JsonUtils.getString(config, "startFrom");
        panel.setConfig(widgetConfig);

        // The converter runs once per keyed entry. Its result array, which includes the null
        // entries for unknown keys, becomes the panel's widgets.
        panel.setWidgets((VillageWidget[]) JsonUtils.getKeyedArray(widgets, memberName, new JsonUtils.KeyedConverter<VillageWidget>() {
            // index starts at -1 and is raised first thing in convert, so the first entry gets 0.
            // It counts every entry the converter sees, including unknown keys that convert to
            // null. With keys news, foo, valdaRix and startFrom "valdaRix", the start index is 2.
            int index = -1;

            @Override
            public VillageWidget convert(JsonElement t) {
                index++;
                if (currentKey.equals(startFrom)) {
                    widgetConfig.setWidgetStartIndex(index);
                }

                // Each widget value must be an object. info is used by the cases that decide
                // hasTimer from whether timeLeft is present.
                JsonObject json = t.getAsJsonObject();

                Map<String, JsonElement> info = json.asMap();
                JsonPrimitive value;
                // The switch picks the widget class by currentKey. The cases that call
                // panel.enable... record on the panel that such a widget exists, and they do so
                // before the widget is built.
                switch (currentKey) {
                    // specialEventGift gives a ValdeNixWidget that reads the event type from
                    // "type", a type name, a long timeLeft and an image.
                    case "specialEventGift": {
                        ValdeNixWidget widget = new ValdeNixWidget();
                        value = JsonUtils.getPrimitive(json, "type");
                        widget.setEventType(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "typeName");
                        widget.setTypeName(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        widget.setTimeLeft(timeLeft);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        // The event widgets set their widget type explicitly here, while news,
                        // valdaRix and the other plain widgets set no type in this method.
                        widget.setWidgetType(VillageWidget.Type.CHRISTMAS_GIFT);
                        return widget;
                    }
                    // promoBonuses reads the same four fields as specialEventGift and sets the
                    // PROMO_BONUSES type.
                    case "promoBonuses": {
                        PromoBonusesWidget widget = new PromoBonusesWidget();
                        value = JsonUtils.getPrimitive(json, "type");
                        widget.setEventType(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "typeName");
                        widget.setTypeName(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        widget.setTimeLeft(timeLeft);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        widget.setWidgetType(VillageWidget.Type.PROMO_BONUSES);
                        return widget;
                    }
                    // specialHolidayEvent reads the same fields again into a HolidayEvent and sets
                    // the HOLIDAY_EVENT type.
                    case "specialHolidayEvent": {
                        HolidayEvent holidayEventWidget = new HolidayEvent();
                        value = JsonUtils.getPrimitive(json, "type");
                        holidayEventWidget.setEventType(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "typeName");
                        holidayEventWidget.setTypeName(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        holidayEventWidget.setTimeLeft(timeLeft);
                        value = JsonUtils.getPrimitive(json, "image");
                        holidayEventWidget.setImage(value != null ? value.getAsString() : null);
                        holidayEventWidget.setWidgetType(VillageWidget.Type.HOLIDAY_EVENT);
                        return holidayEventWidget;
                    }
                    // The evlavia entry reads its boss type from "type". hasTimer is only ever set
                    // to false here; for other time statuses it keeps the widget's own initial
                    // value.
                    case "evlavia": {
                        panel.enableEvlaVia();
                        EvlaVia widget = new EvlaVia();
                        value = JsonUtils.getPrimitive(json, "type");
                        widget.setBossType(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "typeName");
                        widget.setTypeName(value != null ? value.getAsString() : null);
                        value = JsonUtils.getPrimitive(json, "timeStatus");
                        int timeStatus = value != null ? value.getAsInt() : 0;
                        widget.setTimeStatus(timeStatus);
                        // no timer is shown for these time statuses
                        if (timeStatus == 3 || timeStatus == 5)
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "bossName");
                        widget.setBossName(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        widget.setTimeLeft(timeLeft);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        widget.setWidgetType(VillageWidget.Type.WORLD_BOSS);
                        return widget;
                    }
                    // News carries only an image, with no timer or time left.
                    case "news": {
                        VillageWidget widget = new NewsWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // valdaRix enables its panel feature and carries only an image.
                    case "valdaRix": {
                        panel.enableValdaRix();
                        VillageWidget widget = new ValdaRixWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // The tournament widget stores an int time left and no image.
                    case "tournaments": {
                        panel.enableTournament();
                        VillageWidget widget = new TournamentWidget();
                        value = JsonUtils.getPrimitive(json, "timeLeft");
                        widget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        return widget;
                    }
                    // The timer follows the time left. For example, timeLeft 3600 gives hasTimer
                    // true, while 0 or a missing value gives false.
                    case "nomadsInvasion": {
                        VillageWidget widget = new NomadsInvasionWidget();
                        value = JsonUtils.getPrimitive(json, "timeLeft");
                        int time = value != null ? value.getAsInt() : 0;
                        widget.setTimeLeft(time);
                        // A negative time left also gives hasTimer false, because the test is
                        // strictly greater than 0.
                        widget.setHasTimer(time > 0);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // retentionReward gives a ThreeDaysRewardWidget built from the claim state,
                    // rewards status, time left, image, three translated texts and an optional
                    // reward.
                    case "retentionReward": {
                        panel.enableThreeDaysReward();
                        ThreeDaysRewardWidget rewardWidget = new ThreeDaysRewardWidget();
                        value = JsonUtils.getPrimitive(json, "isClaimed");
                        rewardWidget.setClaimed(value != null ? value.getAsBoolean() : false);
                        value = JsonUtils.getPrimitive(json, "rewardsStatus");
                        rewardWidget.setRewardsStatus(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "timeLeft");
                        rewardWidget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        value = JsonUtils.getPrimitive(json, "image");
                        rewardWidget.setImage(value != null ? value.getAsString() : null);

                        // The InfoTexts object is always created. text1 goes through getString,
                        // while text2 and text3 fall back to null.
                        JsonObject translationObj = json.getAsJsonObject("translation");
                        ThreeDaysRewardWidget.InfoTexts texts = new ThreeDaysRewardWidget.InfoTexts();
                        texts.setText1(JsonUtils.getString(translationObj, "text1"));
                        value = JsonUtils.getPrimitive(translationObj, "text2");
                        texts.setText2(value != null ? value.getAsString() : null);
                        value = JsonUtils.getPrimitive(translationObj, "text3");
                        texts.setText3(value != null ? value.getAsString() : null);
                        rewardWidget.setTexts(texts);

                        // A missing reward gives a null Reward. Inside it, diamonds is optional,
                        // and the items are parsed with ImperialItemParser using the
                        // deserialization context.
                        JsonObject rewardObj = json.getAsJsonObject("reward");
                        ThreeDaysRewardWidget.Reward reward = null;
                        if (rewardObj != null) {
                            reward = new ThreeDaysRewardWidget.Reward();
                            JsonObject diamondsObj = rewardObj.getAsJsonObject("diamonds");
                            ThreeDaysRewardWidget.Diamond diamond = null;
                            if (diamondsObj != null) {
                                diamond = new ThreeDaysRewardWidget.Diamond();
                                value = JsonUtils.getPrimitive(diamondsObj, "amount");
                                diamond.setAmount(value != null ? value.getAsInt() : 0);
                                diamond.setExpirationTime(JsonUtils.getLong(diamondsObj, "expirationTime"));
                            }
                            reward.setDiamond(diamond);
                            // The items come from the reward object's ioItems, not from the
                            // widget's top level.
                            reward.setItems((ImperialItem[]) JsonUtils.getArray(rewardObj, "ioItems", new ImperialItemParser(context)));
                        }
                        rewardWidget.setReward(reward);
                        return rewardWidget;
                    }
                    // lorleZo always shows a timer, even when its time left falls back to 0.
                    case "lorleZo": {
                        panel.enableLorleZoRewards();
                        VillageWidget widget = new LorleZoRewardsWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        value = JsonUtils.getPrimitive(json, "timeLeft");
                        widget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        widget.setHasTimer(true);
                        return widget;
                    }
                    // hasTimer follows the presence of timeLeft. For example, {"timeLeft": 0}
                    // still shows a timer, and an object without the key shows none.
                    case "customSpecialOffer": {
                        TutorialFirstOfferWidget widget = new TutorialFirstOfferWidget();
                        if (info.containsKey("timeLeft")) {
                            widget.setHasTimer(true);
                            widget.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
                        } else
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);

                        // forceLoad is stored on the widget and also copied to the panel through
                        // setTutorialFirstOfferForceLoad, after the feature is enabled.
                        value = JsonUtils.getPrimitive(json, "forceLoad");
                        boolean isforce = value != null ? value.getAsBoolean() : false;
                        widget.setForceLoad(isforce);
                        panel.enableTutorialFirstOffer();
                        panel.setTutorialFirstOfferForceLoad(isforce);
                        return widget;
                    }
                    // customOffer uses the same timer-by-presence rule as customSpecialOffer but
                    // sets nothing on the panel.
                    case "customOffer": {
                        VillageWidget widget = new CustomOfferWidget();
                        if (info.containsKey("timeLeft")) {
                            widget.setHasTimer(true);
                            widget.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
                        } else
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // parsePromotion sets hasTimer from the JSON. This case then overrides the
                    // type and forces the timer on, whatever the response said.
                    case "specialOfferNew": {
                        panel.enableLimitStartOfferNew();
                        VillageWidget widget = parsePromotion(VillageParser.this, json);
                        widget.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER_NEW);
                        widget.setHasTimer(true);
                        return widget;
                    }
                    case "limitStartOffer": {
                        panel.enableLimitStartOffer();
                        VillageWidget widget = parsePromotion(VillageParser.this, json);
                        widget.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER);
                        widget.setHasTimer(true);
                        return widget;
                    }
                    // Unlike the two start offers, purchasePromotion keeps the hasTimer value read
                    // by parsePromotion.
                    case "purchasePromotion": {
                        VillageWidget widget = parsePromotion(VillageParser.this, json);
                        widget.setWidgetType(VillageWidget.Type.PURCHASE_PROMOTION);
                        return widget;
                    }
                    // lorroVioPromo enables its panel feature and decides its timer by whether
                    // timeLeft is present.
                    case "lorroVioPromo": {
                        panel.enableLorroVioPromo();
                        VillageWidget widget = new LorroVioPromoWidget();
                        if (info.containsKey("timeLeft")) {
                            widget.setHasTimer(true);
                            widget.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
                        } else
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // The diamond sink and percent-off promos always show a timer and read
                    // timeLeft as a long.
                    case "diamondSinkPromo": {
                        VillageWidget widget = new DrawingDownOfferWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        widget.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
                        widget.setHasTimer(true);
                        return widget;
                    }
                    case "percentPriceOffPromo": {
                        VillageWidget widget = new PercentPriceOffPromoWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        widget.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
                        widget.setHasTimer(true);
                        return widget;
                    }
                    // customSlowPromotion follows the same always-timer pattern, with a long
                    // timeLeft.
                    case "customSlowPromotion": {
                        VillageWidget widget = new CustomSlowPromoWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        widget.setTimeLeft(timeLeft);
                        widget.setHasTimer(true);
                        return widget;
                    }

                    // privacySettingsReward decides its timer by whether timeLeft is present. It
                    // then reads the claim flag and an int hoursIncome.
                    case "privacySettingsReward": {
                        PrivacySettingsWidget widget = new PrivacySettingsWidget();
                        if (info.containsKey("timeLeft")) {
                            widget.setHasTimer(true);
                            value = JsonUtils.getPrimitive(json, "timeLeft");
                            widget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        } else
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);

                        value = JsonUtils.getPrimitive(json, "canClaim");
                        widget.setCanClaim(value != null ? value.getAsBoolean() : false);
                        value = JsonUtils.getPrimitive(json, "hoursIncome");
                        widget.setHoursIncome(value != null ? value.getAsInt() : 0);

                        // When settingsList is present, its entries under keys "3" and "8" become
                        // the first and second setting. parseSettingItem does not check for null,
                        // so both entries have to be objects.
                        if (info.containsKey("settingsList")) {
                            JsonObject settingsList = json.getAsJsonObject("settingsList");
                            widget.setFirstSetting(parseSettingItem(settingsList.getAsJsonObject(String.valueOf(3))));
                            widget.setSecondSetting(parseSettingItem(settingsList.getAsJsonObject(String.valueOf(8))));
                        }
                        return widget;
                    }
                    // asYouWishPromotion reads hasTimer from the response instead of deriving it
                    // from timeLeft.
                    case "asYouWishPromotion": {
                        DynamicPromotionData widget = new DynamicPromotionData();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        long timeLeft = JsonUtils.getLong(json, "timeLeft");
                        widget.setTimeLeft(timeLeft);
                        value = JsonUtils.getPrimitive(json, "hasTimer");
                        widget.setHasTimer(value != null ? value.getAsBoolean() : false);
                        value = JsonUtils.getPrimitive(json, "imageScreen");
                        widget.setImageScreen(value != null ? value.getAsString() : null);
                        // extraInfo supplies the payment package (the store product) and the intention id.
                        JsonObject object = json.getAsJsonObject("extraInfo");
                        // productSku is assigned directly to the field. The extraInfo object must
                        // be present for these reads.
                        widget.productSku = JsonUtils.getString(object, "paymentPackage");
                        value = JsonUtils.getPrimitive(object, "intentionId");
                        widget.setIntentionId(value != null ? value.getAsString() : null);
                        widget.setWidgetType(VillageWidget.Type.DYNAMIC_OFFER);
                        return widget;
                    }
                    // All six discount promos share one helper and differ only in the widget type
                    // passed to it.
                    case "buildingsDiamondDiscountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.BUILDINGS_DIAMOND_DISCOUNT_PROMO);
                    case "trainingsDiamondDiscountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.TRAININGS_DIAMOND_DISCOUNT_PROMO);
                    case "researchesDiamondDiscountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.RESEARCHES_DIAMOND_DISCOUNT_PROMO);
                    case "gachaDiamondDiscountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.GACHA_DIAMOND_DISCOUNT_PROMO);
                    case "templeAmountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.TEMPLE_DIAMOND_DISCOUNT_PROMO);
                    case "diamondDiscountPromo":
                        return parseDiamondDiscountPromo(VillageParser.this, json, VillageWidget.Type.DIAMOND_DISCOUNT_PROMO);
                    // The email confirmation widget uses the timer-by-presence rule with an int
                    // time left.
                    case "emailConfirmationReward": {
                        VillageWidget widget = new EmailConfirmationWidget();
                        if (info.containsKey("timeLeft")) {
                            widget.setHasTimer(true);
                            value = JsonUtils.getPrimitive(json, "timeLeft");
                            widget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        } else
                            widget.setHasTimer(false);
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        return widget;
                    }
                    // zalviRel enables its panel feature and always shows a timer.
                    case "zalviRel": {
                        panel.enableZalviRel();
                        VillageWidget widget = new ZalviRelWidget();
                        value = JsonUtils.getPrimitive(json, "image");
                        widget.setImage(value != null ? value.getAsString() : null);
                        value = JsonUtils.getPrimitive(json, "timeLeft");
                        widget.setTimeLeft(value != null ? value.getAsInt() : 0);
                        widget.setHasTimer(true);
                        return widget;
                    }
                    // Unknown keys yield null. The index has still been raised for them, so they
                    // shift the start index of later widgets.
                    default: {
                        return null;
                    }
                }
            }
        }));
        return panel;
    }

    /**
     * Has no null check, so the caller must pass an object. id goes through getInt, and value
     * becomes the setting's boolean with false as fallback.
     */
    public static PrivacySettingsWidget.SettingItem parseSettingItem(JsonObject json) {
        PrivacySettingsWidget.SettingItem item = new PrivacySettingsWidget.SettingItem();
        item.setId(JsonUtils.getInt(json, "id"));
        JsonPrimitive value = JsonUtils.getPrimitive(json, "categoryId");
        item.setCategoryId(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(json, "version");
        item.setVersion(value != null ? value.getAsInt() : 0);
        value = JsonUtils.getPrimitive(json, "value");
        item.setValue(value != null ? value.getAsBoolean() : false);
        return item;
    }

    /**
     * The percent is passed to the constructor as a string together with the type. Every widget
     * built here gets a long time left and always shows a timer.
     */
    public static DiamondDiscountPromoWidget parseDiamondDiscountPromo(VillageParser parser, JsonObject json, VillageWidget.Type type) {
        JsonPrimitive percent = JsonUtils.getPrimitive(json, "percent");
        DiamondDiscountPromoWidget diamondDiscountPromoEventsWidget = new DiamondDiscountPromoWidget(percent != null ? percent.getAsString() : null, type);
        JsonPrimitive image = JsonUtils.getPrimitive(json, "image");
        diamondDiscountPromoEventsWidget.setImage(image != null ? image.getAsString() : null);
        long timeLeft = JsonUtils.getLong(json, "timeLeft");
        diamondDiscountPromoEventsWidget.setTimeLeft(timeLeft);
        diamondDiscountPromoEventsWidget.setHasTimer(true);

        return diamondDiscountPromoEventsWidget;
    }

    /**
     * Fills a PromotionData from forceLoad, image, a long timeLeft and hasTimer, each with the
     * usual fallback. The calling cases may then override the type and the timer.
     */
    public static PromotionData parsePromotion(VillageParser parser, JsonObject json) {
        PromotionData promotionData = new PromotionData();
        JsonPrimitive value = JsonUtils.getPrimitive(json, "forceLoad");
        boolean forceLoad = value != null ? value.getAsBoolean() : false;
        promotionData.setForceLoad(forceLoad);
        value = JsonUtils.getPrimitive(json, "image");
        promotionData.setImage(value != null ? value.getAsString() : null);
        long timeLeft = JsonUtils.getLong(json, "timeLeft");
        promotionData.setTimeLeft(timeLeft);
        value = JsonUtils.getPrimitive(json, "hasTimer");
        boolean hasTimer = value != null ? value.getAsBoolean() : false;
        promotionData.setHasTimer(hasTimer);

        // bonusPercent is optional. When present it must be an object, and its diamond and chest
        // percentages are kept as strings.
        JsonElement bonusPercentElement = json.get("bonusPercent");
        JsonObject bonusPercentJson = bonusPercentElement != null ? bonusPercentElement.getAsJsonObject() : null;
        PromotionData.BonusPercent bonusPercent = null;
        if (bonusPercentJson != null) {
            bonusPercent = new PromotionData.BonusPercent();
            value = JsonUtils.getPrimitive(bonusPercentJson, "diamonds");
            bonusPercent.setDiamonds(value != null ? value.getAsString() : null);
            value = JsonUtils.getPrimitive(bonusPercentJson, "chest");
            bonusPercent.setChest(value != null ? value.getAsString() : null);
        }
        promotionData.setBonusPercent(bonusPercent);

        return promotionData;
    }

    /**
     * Has no null check. Each of the four fields is set only when its key is present, so an empty
     * object gives a message with no setter called.
     */
    public static StfConnectEntity.ConnectMessage parseStfConnectMessage(JsonObject data) {
        StfConnectEntity.ConnectMessage message = new StfConnectEntity.ConnectMessage();

        Map<String, JsonElement> info = data.asMap();
        JsonPrimitive value;
        if (info.containsKey("title")) {
            value = JsonUtils.getPrimitive(data, "title");
            message.setTitle(value != null ? value.getAsString() : null);
        }
        if (info.containsKey("body")) {
            value = JsonUtils.getPrimitive(data, "body");
            message.setBody(value != null ? value.getAsString() : null);
        }
        if (info.containsKey("diamonds")) {
            value = JsonUtils.getPrimitive(data, "diamonds");
            message.setDiamonds(value != null ? value.getAsInt() : 0);
        }
        if (info.containsKey("additionalText")) {
            value = JsonUtils.getPrimitive(data, "additionalText");
            message.setAdditionalText(value != null ? value.getAsString() : null);
        }
        return message;
    }

}
