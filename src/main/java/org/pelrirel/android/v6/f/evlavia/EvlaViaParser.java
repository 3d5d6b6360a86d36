/*
 * Turns one boss JSON response into a single EvlaViaEntity through the parseData hook of
 * ResponseParser. Top-level scalars are read first. Six optional nested objects follow in a fixed
 * sequence, and each builds its own sub-entity from that object's keys before it reaches the
 * entity's setter. Arrays inside those objects go through parseNodeArray with anonymous NodeParser
 * instances that map one JsonElement to one item. The reward parsers nest a second NodeParser for
 * the items of each reward row. Nothing is kept between calls: each call creates a new entity.
 */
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
    /**
     * Reads only from the json argument; type and context are never used here. A sub-entity is
     * created only inside its non-null branch, and its setter runs after the whole branch
     * finishes. A parse exception thrown partway through a branch therefore propagates before that
     * sub-entity is attached.
     */
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        // These six locals start unassigned. Both branches of each if/else assign one of them,
        // which satisfies Java's definite-assignment rule for the setter call that follows. A
        // branch that skipped the assignment would not compile.
        EvlaViaEntity.UserRankInfo userRankInfo;
        EvlaViaEntity.AllianceRankingInfo allianceRankingInfo;
        EvlaViaEntity.Reward reward;
        EvlaViaEntity.UserRanking userRanking;
        EvlaViaEntity.AllianceRanking allianceRanking;
        EvlaViaEntity.CustomInfo customInfo;
        EvlaViaEntity evlaViaEntity = new EvlaViaEntity();
        evlaViaEntity.setType(getInt(json, "type"));
        evlaViaEntity.setTimeStatus(getInt(json, "timeStatus"));
        evlaViaEntity.setBossName(getString(json, "bossName"));
        // Description is a list of strings, one per array element, produced by the shared
        // stringParser rather than a custom NodeParser.
        evlaViaEntity.setDescription(parseNodeArray(json, "description", BaseParser.NodeParser.stringParser));
        // Points and initialPoints are read with getLong, while map position and boss size below
        // use getInt. Changing these to getInt would narrow large point totals.
        evlaViaEntity.setPoints(getLong(json, "points"));
        evlaViaEntity.setInitialPoints(getLong(json, "initialPoints"));
        evlaViaEntity.setMapX(getInt(json, "mapX"));
        evlaViaEntity.setMapY(getInt(json, "mapY"));
        evlaViaEntity.setBossWidth(getInt(json, "bossWidth"));
        evlaViaEntity.setBossHeight(getInt(json, "bossHeight"));
        evlaViaEntity.setTypeName(getString(json, "typeName"));
        evlaViaEntity.setTimeLeft(getLong(json, "timeLeft"));
        JsonObject userRankObject = getObject(json, "userRankInfo");
        if (userRankObject == null) {
            userRankInfo = null;
        } else {
            userRankInfo = new EvlaViaEntity.UserRankInfo();
            userRankInfo.setRank(getInt(userRankObject, "rank"));
            userRankInfo.setUserId(getInt(userRankObject, "userId"));
            userRankInfo.setUserName(getString(userRankObject, "userName"));
            // In userRankInfo, points is read as a long and totalHits as an int, matching the
            // widths used in the ranking rows further down.
            userRankInfo.setPoints(getLong(userRankObject, "points"));
            userRankInfo.setTotalHits(getInt(userRankObject, "totalHits"));
            userRankInfo.setLastHitter(getBoolean(userRankObject, "lastHitter"));
        }
        evlaViaEntity.setUserRankInfo(userRankInfo);
        JsonObject allianceRankObject = getObject(json, "allianceRankInfo");
        if (allianceRankObject == null) {
            allianceRankingInfo = null;
        } else {
            allianceRankingInfo = new EvlaViaEntity.AllianceRankingInfo();
            allianceRankingInfo.setRank(getInt(allianceRankObject, "rank"));
            allianceRankingInfo.setAllianceId(getInt(allianceRankObject, "allianceId"));
            allianceRankingInfo.setAllianceName(getString(allianceRankObject, "allianceName"));
            allianceRankingInfo.setPoints(getLong(allianceRankObject, "points"));
            allianceRankingInfo.setTotalHits(getInt(allianceRankObject, "totalHits"));
        }
        evlaViaEntity.setAllianceRankingInfo(allianceRankingInfo);
        // The alliance ranking count, finishReason and rewardsState are kept as strings.
        evlaViaEntity.setUserRankingCount(getInt(json, "userRankingCount"));
        evlaViaEntity.setAllianceRankingCount(getString(json, "allianceRankingCount"));
        evlaViaEntity.setFinishReason(getString(json, "finishReason"));
        evlaViaEntity.setRewardsState(getString(json, "rewardsState"));
        JsonObject rewardsObject = getObject(json, "rewards");
        if (rewardsObject == null) {
            reward = null;
        } else {
            reward = new EvlaViaEntity.Reward();
            // Each element of rewards.user reaches this parse method as a JsonElement. Gson's
            // getAsJsonObject throws IllegalStateException when the element is not an object, so a
            // bare number or string in the array aborts the whole response.
            reward.setUserRewards(parseNodeArray(rewardsObject, "user", new BaseParser.NodeParser<EvlaViaEntity.BossRewardItem>() {
                @Override
                public final EvlaViaEntity.BossRewardItem parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    // FromRank and toRank are stored exactly as received. Nothing here checks that
                    // fromRank is at most toRank or that the ranges of different rows do not
                    // overlap.
                    EvlaViaEntity.BossRewardItem bossRewardItem = new EvlaViaEntity.BossRewardItem(false, false);
                    bossRewardItem.setType(getInt(node, "type"));
                    bossRewardItem.setText(getString(node, "text"));
                    bossRewardItem.setFromRank(getInt(node, "fromRank"));
                    bossRewardItem.setToRank(getInt(node, "toRank"));
                    // Items use their own NodeParser, one level deeper, so each reward row carries
                    // its own item list read from that row's items key.
                    bossRewardItem.setItems(parseNodeArray(node, "items", new BaseParser.NodeParser<EvlaViaEntity.Item>() {
                        @Override
                        public final EvlaViaEntity.Item parse(JsonElement itemElement) {
                            JsonObject itemNode = itemElement.getAsJsonObject();
                            EvlaViaEntity.Item item = new EvlaViaEntity.Item();
                            item.setType(getInt(itemNode, "type"));
                            // Amount and quantity stay strings, while type and chestCategoryId are
                            // ints. Arithmetic on amounts or quantities needs an explicit
                            // conversion.
                            item.setAmount(getString(itemNode, "amount"));
                            item.setText(getString(itemNode, "text"));
                            item.setChestCategoryId(getInt(itemNode, "chestCategoryId"));
                            item.setImage(getString(itemNode, "image"));
                            item.setQuantity(getString(itemNode, "quantity"));
                            return item;
                        }
                    }));
                    return bossRewardItem;
                }
            }));
            // Alliance rewards use a line-for-line copy of the user reward parser. A key added to
            // one copy must be added to the other, or the two lists will fill different fields.
            reward.setAllianceRewards(parseNodeArray(rewardsObject, "alliance", new BaseParser.NodeParser<EvlaViaEntity.BossRewardItem>() {
                @Override
                public final EvlaViaEntity.BossRewardItem parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.BossRewardItem bossRewardItem = new EvlaViaEntity.BossRewardItem(false, false);
                    bossRewardItem.setType(getInt(node, "type"));
                    bossRewardItem.setText(getString(node, "text"));
                    bossRewardItem.setFromRank(getInt(node, "fromRank"));
                    bossRewardItem.setToRank(getInt(node, "toRank"));
                    bossRewardItem.setItems(parseNodeArray(node, "items", new BaseParser.NodeParser<EvlaViaEntity.Item>() {
                        @Override
                        public final EvlaViaEntity.Item parse(JsonElement itemElement) {
                            JsonObject itemNode = itemElement.getAsJsonObject();
                            EvlaViaEntity.Item item = new EvlaViaEntity.Item();
                            item.setType(getInt(itemNode, "type"));
                            item.setAmount(getString(itemNode, "amount"));
                            item.setText(getString(itemNode, "text"));
                            item.setChestCategoryId(getInt(itemNode, "chestCategoryId"));
                            item.setImage(getString(itemNode, "image"));
                            item.setQuantity(getString(itemNode, "quantity"));
                            return item;
                        }
                    }));
                    return bossRewardItem;
                }
            }));
        }
        evlaViaEntity.setReward(reward);
        JsonObject usersRankingObject = getObject(json, "usersRanking");
        if (usersRankingObject == null) {
            userRanking = null;
        } else {
            userRanking = new EvlaViaEntity.UserRanking();
            // Rows come from the result array inside usersRanking. The paging fields below are
            // read separately, and the row count is never compared with pageSize.
            userRanking.setUserItems(parseNodeArray(usersRankingObject, "result", new BaseParser.NodeParser<EvlaViaEntity.UserItem>() {
                @Override
                public final EvlaViaEntity.UserItem parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.UserItem userItem = new EvlaViaEntity.UserItem();
                    userItem.setUserId(getInt(node, "userId"));
                    userItem.setUserName(getString(node, "userName"));
                    userItem.setPoints(getLong(node, "points"));
                    userItem.setTotalHits(getInt(node, "totalHits"));
                    // Row entries use the key "lastHitter", as userRankInfo does.
                    userItem.setLastHitter(getBoolean(node, "lastHitter"));
                    return userItem;
                }
            }));
            // TotalPages, pageSize and page are taken as given. A page beyond totalPages or a zero
            // pageSize is passed through unchanged.
            userRanking.setTotalPages(getInt(usersRankingObject, "totalPages"));
            userRanking.setPageSize(getInt(usersRankingObject, "pageSize"));
            userRanking.setPage(getInt(usersRankingObject, "page"));
            userRanking.setType(getString(usersRankingObject, "type"));
        }
        evlaViaEntity.setUserRanking(userRanking);
        JsonObject alliancesRankingObject = getObject(json, "alliancesRanking");
        if (alliancesRankingObject == null) {
            allianceRanking = null;
        } else {
            allianceRanking = new EvlaViaEntity.AllianceRanking();
            // Alliance rows are read from alliancesRanking.result, mirroring the user ranking
            // block but with a row parser of its own.
            allianceRanking.setAllianceItems(parseNodeArray(alliancesRankingObject, "result", new BaseParser.NodeParser<EvlaViaEntity.AllianceItem>() {
                @Override
                public final EvlaViaEntity.AllianceItem parse(JsonElement element) {
                    JsonObject node = element.getAsJsonObject();
                    EvlaViaEntity.AllianceItem allianceItem = new EvlaViaEntity.AllianceItem();
                    // Alliance rows read only allianceId, allianceName and points. Unlike user
                    // rows, they carry no totalHits or lastHitter here.
                    allianceItem.setAllianceId(getInt(node, "allianceId"));
                    allianceItem.setAllianceName(getString(node, "allianceName"));
                    allianceItem.setPoints(getLong(node, "points"));
                    return allianceItem;
                }
            }));
            allianceRanking.setTotalPages(getInt(alliancesRankingObject, "totalPages"));
            allianceRanking.setPageSize(getInt(alliancesRankingObject, "pageSize"));
            allianceRanking.setPage(getInt(alliancesRankingObject, "page"));
            // The ranking type is a string in both ranking blocks, whereas the top-level type is
            // read as an int.
            allianceRanking.setType(getString(alliancesRankingObject, "type"));
        }
        evlaViaEntity.setAllianceRanking(allianceRanking);
        JsonObject customInfoObject = getObject(json, "customInfo");
        if (customInfoObject == null) {
            customInfo = null;
        } else {
            customInfo = new EvlaViaEntity.CustomInfo();
            // CustomInfo fields are assigned directly instead of through setters, so any logic a
            // setter might hold does not run for these three values.
            customInfo.currentPearls = getInt(customInfoObject, "currentPearls");
            customInfo.canCutShort = getBoolean(customInfoObject, "canCutShort");
            customInfo.cutShortPearls = getInt(customInfoObject, "cutShortPearls");
        }
        evlaViaEntity.setCustomInfo(customInfo);
        // Every optional part is already set, either to a built object or to null, so the entity
        // can be returned as is.
        return evlaViaEntity;
    }
}
