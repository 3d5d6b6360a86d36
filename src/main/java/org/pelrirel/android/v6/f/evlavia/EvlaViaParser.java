package org.pelrirel.android.v6.f.evlavia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a EvlaViaEntity from a boss response. Scalar fields come from the top level.
 * userRankInfo, allianceRankInfo, rewards, usersRanking, alliancesRanking and customInfo are
 * optional objects. Each is left null when getObject yields null, so callers must null-check every
 * one of them.
 */
public final class EvlaViaParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        EvlaViaEntity.UserRankInfo userRankInfo;
        EvlaViaEntity.AllianceRankingInfo allianceRankingInfo;
        EvlaViaEntity.Reward reward;
        EvlaViaEntity.UserRanking userRanking;
        EvlaViaEntity.AllianceRanking allianceRanking;
        EvlaViaEntity.CustomInfo customInfo;
        EvlaViaEntity evlaViaEntity = new EvlaViaEntity();
        evlaViaEntity.type = getInt(json, "type");
        evlaViaEntity.timeStatus = getInt(json, "timeStatus");
        evlaViaEntity.bossName = getString(json, "bossName");
        // "description" is parsed as an array of strings, one per element, not as a single string.
        evlaViaEntity.description = parseNodeArray(json, "description", BaseParser.NodeParser.stringParser);
        // points, initialPoints and timeLeft are read as long, while map position and boss size
        // are int.
        evlaViaEntity.points = getLong(json, "points");
        evlaViaEntity.initialPoints = getLong(json, "initialPoints");
        evlaViaEntity.mapX = getInt(json, "mapX");
        evlaViaEntity.mapY = getInt(json, "mapY");
        evlaViaEntity.bossWidth = getInt(json, "bossWidth");
        evlaViaEntity.bossHeight = getInt(json, "bossHeight");
        evlaViaEntity.typeName = getString(json, "typeName");
        evlaViaEntity.timeLeft = getLong(json, "timeLeft");
        JsonObject userRankObject = getObject(json, "userRankInfo");
        if (userRankObject == null) {
            userRankInfo = null;
        } else {
            userRankInfo = new EvlaViaEntity.UserRankInfo();
            userRankInfo.rank = getInt(userRankObject, "rank");
            userRankInfo.userId = getInt(userRankObject, "userId");
            userRankInfo.userName = getString(userRankObject, "userName");
            userRankInfo.points = getLong(userRankObject, "points");
            userRankInfo.totalHits = getInt(userRankObject, "totalHits");
            userRankInfo.isLastHitter = getBoolean(userRankObject, "totalHits");
        }
        evlaViaEntity.userRankInfo = userRankInfo;
        // The JSON key is "allianceRankInfo" while the entity field is allianceRankingInfo.
        // Renaming one side without the other leaves the field null.
        JsonObject allianceRankObject = getObject(json, "allianceRankInfo");
        if (allianceRankObject == null) {
            allianceRankingInfo = null;
        } else {
            allianceRankingInfo = new EvlaViaEntity.AllianceRankingInfo();
            allianceRankingInfo.rank = getInt(allianceRankObject, "rank");
            allianceRankingInfo.allianceId = getInt(allianceRankObject, "allianceId");
            allianceRankingInfo.allianceName = getString(allianceRankObject, "allianceName");
            allianceRankingInfo.points = getLong(allianceRankObject, "points");
            allianceRankingInfo.totalHits = getInt(allianceRankObject, "totalHits");
        }
        evlaViaEntity.allianceRankingInfo = allianceRankingInfo;
        // Ranking counts, finishReason and rewardsState are kept as strings.
        evlaViaEntity.userRankingCount = getString(json, "userRankingCount");
        evlaViaEntity.allianceRankingCount = getString(json, "allianceRankingCount");
        evlaViaEntity.finishReason = getString(json, "finishReason");
        evlaViaEntity.rewardsState = getString(json, "rewardsState");
        JsonObject rewardsObject = getObject(json, "rewards");
        if (rewardsObject == null) {
            reward = null;
        } else {
            reward = new EvlaViaEntity.Reward();
            // The "user" and "alliance" reward arrays use identical node parsers. A change to the
            // reward or item layout has to be made in both, or the two lists will differ in shape.
            reward.userRewards = parseNodeArray(rewardsObject, "user", new BaseParser.NodeParser() {
                @Override
                public final Serializable parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    // Constructed with both arguments false; this parser never passes true.
                    EvlaViaEntity.BossRewardItem bossRewardItem = new EvlaViaEntity.BossRewardItem(false, false);
                    bossRewardItem.type = getInt(node, "type");
                    bossRewardItem.text = getString(node, "text");
                    bossRewardItem.fromRank = getInt(node, "fromRank");
                    bossRewardItem.toRank = getInt(node, "toRank");
                    bossRewardItem.items = parseNodeArray(node, "items", new BaseParser.NodeParser() {
                        @Override
                        public final Serializable parse(JsonElement itemElement) {
                            JsonObject itemNode = itemElement.getAsJsonObject();
                            EvlaViaEntity.Item item = new EvlaViaEntity.Item();
                            item.type = getInt(itemNode, "type");
                            // amount and quantity are strings, while type and chestCategoryId are
                            // ints. These types must match the Item fields.
                            item.amount = getString(itemNode, "amount");
                            item.text = getString(itemNode, "text");
                            item.chestCategoryId = getInt(itemNode, "chestCategoryId");
                            item.image = getString(itemNode, "image");
                            item.quantity = getString(itemNode, "quantity");
                            return item;
                        }
                    });
                    return bossRewardItem;
                }
            });
            // Alliance rewards are read from the same "rewards" object as user rewards, under the
            // key "alliance".
            reward.allianceRewards = parseNodeArray(rewardsObject, "alliance", new BaseParser.NodeParser() {
                @Override
                public final Serializable parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.BossRewardItem bossRewardItem = new EvlaViaEntity.BossRewardItem(false, false);
                    bossRewardItem.type = getInt(node, "type");
                    bossRewardItem.text = getString(node, "text");
                    bossRewardItem.fromRank = getInt(node, "fromRank");
                    bossRewardItem.toRank = getInt(node, "toRank");
                    bossRewardItem.items = parseNodeArray(node, "items", new BaseParser.NodeParser() {
                        @Override
                        public final Serializable parse(JsonElement itemElement) {
                            JsonObject itemNode = itemElement.getAsJsonObject();
                            EvlaViaEntity.Item item = new EvlaViaEntity.Item();
                            item.type = getInt(itemNode, "type");
                            item.amount = getString(itemNode, "amount");
                            item.text = getString(itemNode, "text");
                            item.chestCategoryId = getInt(itemNode, "chestCategoryId");
                            item.image = getString(itemNode, "image");
                            item.quantity = getString(itemNode, "quantity");
                            return item;
                        }
                    });
                    return bossRewardItem;
                }
            });
        }
        evlaViaEntity.reward = reward;
        JsonObject usersRankingObject = getObject(json, "usersRanking");
        if (usersRankingObject == null) {
            userRanking = null;
        } else {
            userRanking = new EvlaViaEntity.UserRanking();
            // Both rankings keep their rows under "result" inside their own wrapper object. Both
            // also carry the same paging fields: totalPages, pageSize, page and type.
            userRanking.userItems = parseNodeArray(usersRankingObject, "result", new BaseParser.NodeParser() {
                @Override
                public final Serializable parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.UserItem userItem = new EvlaViaEntity.UserItem();
                    userItem.userId = getInt(node, "userId");
                    userItem.userName = getString(node, "userName");
                    userItem.points = getLong(node, "points");
                    userItem.totalHits = getInt(node, "totalHits");
                    // Row entries use the key "lastHitter", without the "is" prefix.
                    userItem.lastHitter = getBoolean(node, "lastHitter");
                    return userItem;
                }
            });
            userRanking.totalPages = getInt(usersRankingObject, "totalPages");
            userRanking.pageSize = getInt(usersRankingObject, "pageSize");
            userRanking.page = getInt(usersRankingObject, "page");
            userRanking.type = getString(usersRankingObject, "type");
        }
        evlaViaEntity.userRanking = userRanking;
        JsonObject alliancesRankingObject = getObject(json, "alliancesRanking");
        if (alliancesRankingObject == null) {
            allianceRanking = null;
        } else {
            allianceRanking = new EvlaViaEntity.AllianceRanking();
            // Alliance rows carry only id, name and points, with no hit count or last-hitter flag
            // as in user rows.
            allianceRanking.allianceItems = parseNodeArray(alliancesRankingObject, "result", new BaseParser.NodeParser() {
                @Override
                public final Serializable parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.AllianceItem allianceItem = new EvlaViaEntity.AllianceItem();
                    allianceItem.allianceId = getInt(node, "allianceId");
                    allianceItem.allianceName = getString(node, "allianceName");
                    allianceItem.points = getLong(node, "points");
                    return allianceItem;
                }
            });
            // Paging fields are read after the rows and are independent of how many rows "result"
            // held.
            allianceRanking.totalPages = getInt(alliancesRankingObject, "totalPages");
            allianceRanking.pageSize = getInt(alliancesRankingObject, "pageSize");
            allianceRanking.page = getInt(alliancesRankingObject, "page");
            allianceRanking.type = getString(alliancesRankingObject, "type");
        }
        evlaViaEntity.allianceRanking = allianceRanking;
        JsonObject customInfoObject = getObject(json, "customInfo");
        if (customInfoObject == null) {
            customInfo = null;
        } else {
            // canCutShort and cutShortPearls are read separately from currentPearls. A caller
            // comparing them needs all three from this same object.
            customInfo = new EvlaViaEntity.CustomInfo();
            customInfo.currentPearls = getInt(customInfoObject, "currentPearls");
            customInfo.canCutShort = getBoolean(customInfoObject, "canCutShort");
            customInfo.cutShortPearls = getInt(customInfoObject, "cutShortPearls");
        }
        evlaViaEntity.customInfo = customInfo;
        return evlaViaEntity;
    }
}
