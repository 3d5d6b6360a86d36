/*
 * Builds an EvlaViaEntity from the top-level JSON object of a boss event response. createEntity
 * first reads scalar fields from origin. It then handles each optional nested object
 * (userRankInfo, allianceRankInfo, rewards, usersRanking, alliancesRanking, customInfo): it fills
 * the matching inner entity, or sets it to null when the key is absent. Arrays go through
 * JsonUtils.getArray with a converter for each element: EvlaViaItemParser, UserItemParser,
 * AllianceItemParser and the two reward item parsers, which are constructed with this
 * deserializer. One primitive variable and one section variable are reused for every lookup, so
 * each block reassigns them before it reads.
 */
package app.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * An EntityParser subclass; createEntity receives the JSON object, the target type and the Gson
 * context, and reads only the object.
 */
public class EvlaViaDeserializer extends EntityParser {
    /**
     * Builds one BossRewardItem from a reward JSON object: type, fromRank and toRank default to 0,
     * text defaults to null, and items is converted element by element with EvlaViaItemParser.
     */
    public static EvlaViaEntity.BossRewardItem createBossRewardItem(EvlaViaDeserializer deserializer, JsonObject origin) {
        EvlaViaEntity.BossRewardItem bossRewardItem = new EvlaViaEntity.BossRewardItem(false, false);
        int value = 0;
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "type");
        if (primitive != null) {
            value = primitive.getAsInt();
        }
        bossRewardItem.setType(value);
        primitive = JsonUtils.getPrimitive(origin, "text");
        bossRewardItem.setText(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(origin, "fromRank");
        // The else branch below resets value to 0 because value still holds the type, which would
        // otherwise leak into fromRank.
        int toRank = 0;
        if (primitive != null) {
            value = primitive.getAsInt();
        } else {
            value = 0;
        }
        bossRewardItem.setFromRank(value);
        primitive = JsonUtils.getPrimitive(origin, "toRank");
        if (primitive != null) {
            toRank = primitive.getAsInt();
        }
        bossRewardItem.setToRank(toRank);
        // The getArray result is cast to Item[], so it must be an array of that runtime type or
        // the cast throws ClassCastException.
        bossRewardItem.setItems((EvlaViaEntity.Item[]) JsonUtils.getArray(origin, "items", new EvlaViaItemParser()));
        return bossRewardItem;
    }

    @Override
    public final BaseEntity createEntity(JsonObject origin, Type type, JsonDeserializationContext context) {
        // rankKey is shared by the userRankInfo and allianceRankInfo sections; the other keys kept
        // in locals are each read once below.
        String allianceTimeReduceKey = "allianceTimeReduce";
        String finishReasonKey = "finishReason";
        String userIdKey = "userId";
        String rankKey = "rank";
        // i holds the top-level type and stays 0 when the key is absent.
        int i = 0;
        EvlaViaEntity evlaViaEntity = new EvlaViaEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "type");
        if (primitive != null) {
            i = primitive.getAsInt();
        }
        evlaViaEntity.setType(i);
        primitive = JsonUtils.getPrimitive(origin, "timeStatus");
        evlaViaEntity.setTimeStatus(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(origin, "bossName");
        evlaViaEntity.setBossName(primitive == null ? null : primitive.getAsString());
        // Each description element is turned into a string by the shared stringConverter, and the
        // array is cast to String[].
        evlaViaEntity.setDescription((String[]) JsonUtils.getArray(origin, "description", JsonUtils.ElementConverter.stringConverter));

        // points and initialPoints are set only when the key is present, so a missing key leaves
        // the entity's own default in place instead of the value JsonUtils.getLong would give.
        if (origin.has("points")) {
            evlaViaEntity.setPoints(JsonUtils.getLong(origin, "points"));
        } if (origin.has("initialPoints")) {
            evlaViaEntity.setInitialPoints(JsonUtils.getLong(origin, "initialPoints"));
        }

        primitive = JsonUtils.getPrimitive(origin, "mapX");
        evlaViaEntity.setMapX(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(origin, "mapY");
        evlaViaEntity.setMapY(primitive == null ? 0 : primitive.getAsInt());

        primitive = JsonUtils.getPrimitive(origin, "bossWidth");
        evlaViaEntity.setBossWidth(primitive == null ? 0 : primitive.getAsInt());

        primitive = JsonUtils.getPrimitive(origin, "bossHeight");
        evlaViaEntity.setBossHeight(primitive == null ? 0 : primitive.getAsInt());

        primitive = JsonUtils.getPrimitive(origin, "typeName");
        evlaViaEntity.setTypeName(primitive == null ? null : primitive.getAsString());

        // timeLeft is set even when the key is missing, unlike points and initialPoints above.
        evlaViaEntity.setTimeLeft(JsonUtils.getLong(origin, "timeLeft"));

        JsonObject section = null;
        // origin.get gives Java null only for a missing key, which leaves the section null. An
        // explicit JSON null is a JsonNull, so it reaches getAsJsonObject and throws.
        JsonElement element = origin.get("userRankInfo");
        if (element != null) section = element.getAsJsonObject();

        EvlaViaEntity.UserRankInfo userRankInfo;
        if (section == null) {
            userRankInfo = null;
        } else {
            userRankInfo = new EvlaViaEntity.UserRankInfo();
            primitive = JsonUtils.getPrimitive(section, rankKey);
            userRankInfo.setRank(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, userIdKey);
            userRankInfo.setUserId(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "userName");
            userRankInfo.setUserName(primitive == null ? null : primitive.getAsString());

            userRankInfo.setPoints(JsonUtils.getLong(section, "points"));

            primitive = JsonUtils.getPrimitive(section, "totalHits");
            userRankInfo.setTotalHits(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "lastHitter");
            // lastHitter is false unless the key is present and its value reads as true.
            userRankInfo.setLastHitter(primitive != null && primitive.getAsBoolean());
        } evlaViaEntity.setUserRankInfo(userRankInfo);

        // section is reset before each nested lookup because it is assigned only when the key
        // exists; without the reset, a missing allianceRankInfo would reuse the userRankInfo
        // object.
        section = null;
        element = origin.get("allianceRankInfo");
        if (element != null) section = element.getAsJsonObject();

        EvlaViaEntity.AllianceRankingInfo allianceRankingInfo;
        if (section == null) {
            allianceRankingInfo = null;
        } else {
            allianceRankingInfo = new EvlaViaEntity.AllianceRankingInfo();

            // Uses the same rank key as the user section; this section has no userName or
            // lastHitter.
            primitive = JsonUtils.getPrimitive(section, rankKey);
            allianceRankingInfo.setRank(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "allianceId");
            allianceRankingInfo.setAllianceId(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "allianceName");
            allianceRankingInfo.setAllianceName(primitive == null ? null : primitive.getAsString());

            allianceRankingInfo.setPoints(JsonUtils.getLong(section, "points"));

            primitive = JsonUtils.getPrimitive(section, "totalHits");
            allianceRankingInfo.setTotalHits(primitive == null ? 0 : primitive.getAsInt());
        } evlaViaEntity.setAllianceRankingInfo(allianceRankingInfo);

        primitive = JsonUtils.getPrimitive(origin, "userRankingCount");
        evlaViaEntity.setUserRankingCount(primitive == null ? 0 : primitive.getAsInt());

        primitive = JsonUtils.getPrimitive(origin, "allianceRankingCount");
        // allianceRankingCount is stored as a string while userRankingCount above is an int, so a
        // missing value gives null here and 0 there.
        evlaViaEntity.setAllianceRankingCount(primitive == null ? null : primitive.getAsString());

        primitive = JsonUtils.getPrimitive(origin, finishReasonKey);
        evlaViaEntity.setFinishReason(primitive == null ? null : primitive.getAsString());

        primitive = JsonUtils.getPrimitive(origin, "rewardsState");
        evlaViaEntity.setRewardsState(primitive == null ? null : primitive.getAsString());

        section = null;
        element = origin.get("rewards");
        if (element != null) section = element.getAsJsonObject();

        EvlaViaEntity.Reward reward;
        if (section == null) {
            reward = null;
        } else {
            reward = new EvlaViaEntity.Reward();

            // The user and alliance arrays use separate converters, each constructed with this
            // deserializer, and both results are cast to BossRewardItem[].
            reward.setUserRewards((EvlaViaEntity.BossRewardItem[]) JsonUtils.getArray(section, "user", new BossRewardItemParser(this)));

            reward.setAllianceRewards((EvlaViaEntity.BossRewardItem[]) JsonUtils.getArray(section, "alliance", new AllianceRewardItemParser(this)));
        }
        evlaViaEntity.setReward(reward);

        section = null;
        element = origin.get("usersRanking");
        if (element != null) section = element.getAsJsonObject();

        EvlaViaEntity.UserRanking userRanking;
        if (section == null) {
            userRanking = null;
        } else {
            userRanking = new EvlaViaEntity.UserRanking();
            // usersRanking and alliancesRanking share one layout: a result array plus totalPages,
            // pageSize, page and a string type. A missing int becomes 0 and a missing type becomes
            // null.
            userRanking.setUserItems((EvlaViaEntity.UserItem[]) JsonUtils.getArray(section, "result", new UserItemParser()));

            primitive = JsonUtils.getPrimitive(section, "totalPages");
            userRanking.setTotalPages(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "pageSize");
            userRanking.setPageSize(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "page");
            userRanking.setPage(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "type");
            userRanking.setType(primitive == null ? null : primitive.getAsString());
        } evlaViaEntity.setUserRanking(userRanking);

        section = null;
        element = origin.get("alliancesRanking");
        if (element != null) section = element.getAsJsonObject();

        EvlaViaEntity.AllianceRanking allianceRanking;
        if (section == null) {
            allianceRanking = null;
        } else {
            allianceRanking = new EvlaViaEntity.AllianceRanking();
            // Entries in alliancesRanking.result are converted by AllianceItemParser, which turns
            // missing ints into 0.
            allianceRanking.setAllianceItems((EvlaViaEntity.AllianceItem[]) JsonUtils.getArray(section, "result", new AllianceItemParser()));

            primitive = JsonUtils.getPrimitive(section, "totalPages");
            allianceRanking.setTotalPages(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "pageSize");
            allianceRanking.setPageSize(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "page");
            allianceRanking.setPage(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "type");
            allianceRanking.setType(primitive == null ? null : primitive.getAsString());
        } evlaViaEntity.setAllianceRanking(allianceRanking);

        section = null;
        // customInfo follows the same reset-then-lookup pattern, so a missing key sets a null
        // CustomInfo.
        element = origin.get("customInfo");
        if (element != null) {
            section = element.getAsJsonObject();
        }
        EvlaViaEntity.CustomInfo customInfo;
        if (section == null) {
            customInfo = null;
        } else {
            customInfo = new EvlaViaEntity.CustomInfo();

            primitive = JsonUtils.getPrimitive(section, "currentSpecialResourceAmount");
            customInfo.setCurrentSpecialResourceAmount(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "specialActionResourceCost");
            customInfo.setSpecialActionResourceCost(primitive == null ? 0 : primitive.getAsInt());

            primitive = JsonUtils.getPrimitive(section, "canUseSpecialAction");
            // canUseSpecialAction is false unless the key is present and reads as true.
            customInfo.setCanUseSpecialAction(primitive != null && primitive.getAsBoolean());

            // specialActionName is written only when the key exists, so its absence leaves the
            // CustomInfo default in place rather than setting it explicitly.
            if (section.has("specialActionName")) {
                primitive = JsonUtils.getPrimitive(section, "specialActionName");
                customInfo.setSpecialActionName(primitive == null ? null : primitive.getAsString());
            }
        } evlaViaEntity.setCustomInfo(customInfo);

        // allianceTimeReduce and sylaTraFragments are stored as strings, and absent keys give
        // null.
        primitive = JsonUtils.getPrimitive(origin, allianceTimeReduceKey);
        evlaViaEntity.setAllianceTimeReduce(primitive == null ? null : primitive.getAsString());

        primitive = JsonUtils.getPrimitive(origin, "sylaTraFragments");
        evlaViaEntity.setSylaTraFragmentsInfo(primitive == null ? null : primitive.getAsString());
        // The entity is returned with every missing nested section set to null.
        return evlaViaEntity;
    }
}
