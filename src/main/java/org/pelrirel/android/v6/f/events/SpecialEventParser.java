/*
 * Builds a SpecialEventEntity from an event response that mixes scalar fields, three optional
 * nested objects and three arrays. The nested objects timerInfo, jollyInfo and userRankInfo follow
 * one pattern: the entity field is null when getObject returns null, and is otherwise created and
 * filled. The rewards array holds a further items array in each reward, so parsing goes two levels
 * deep through anonymous NodeParsers. Ranking entries are read from the key ranking but stored in
 * userItems, and most of their fields, rank and points included, are kept as strings.
 */
package org.pelrirel.android.v6.f.events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SpecialEventParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
                                         JsonDeserializationContext jsonDeserializationContext) {
        SpecialEventEntity entity = new SpecialEventEntity();
        entity.setEventId(getInt(jsonObject, "eventId"));
        entity.setEventName(getString(jsonObject, "eventName"));
        // timerInfo is optional; a missing object leaves entity.timerInfo null, and its timeLeft
        // is read as long.
        JsonObject timerInfoJson = getObject(jsonObject, "timerInfo");
        entity.timerInfo = timerInfoJson == null ? null : new SpecialEventEntity.TimerInfo();
        if (timerInfoJson != null) {
            entity.timerInfo.timeLeft = getLong(timerInfoJson, "timeLeft");
            entity.timerInfo.text = getString(timerInfoJson, "text");
        }
        // jollyInfo follows the same optional pattern; killed is read as an int and nextSpawnIn as
        // a long.
        JsonObject jollyInfoJson = getObject(jsonObject, "jollyInfo");
        entity.jollyInfo = jollyInfoJson == null ? null : new SpecialEventEntity.JollyInfo();
        if (jollyInfoJson != null) {
            entity.jollyInfo.killed = getInt(jollyInfoJson, "killed");
            entity.jollyInfo.nextSpawnIn = getLong(jollyInfoJson, "nextSpawnIn");
        }
        entity.goal = getString(jsonObject, "goal");
        entity.setState(getInt(jsonObject, "state"));
        entity.participants = getInt(jsonObject, "participants");
        // description is a plain array of strings, so the shared NodeParser.stringParser is used
        // instead of a custom parser.
        entity.description = parseNodeArray(jsonObject, "description",
                NodeParser.stringParser);
        entity.rewards = parseNodeArray(jsonObject, "rewards",
                new NodeParser<SpecialEventEntity.SpecialEventRewardItem>() {
                    @Override
                    public final SpecialEventEntity.SpecialEventRewardItem parse(JsonElement jsonElement) {
                        // Each reward element must be a JSON object; its nested items array is
                        // parsed within this same call, one level deeper.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        SpecialEventEntity.SpecialEventRewardItem reward = new SpecialEventEntity.SpecialEventRewardItem(false);
                        reward.type = getInt(jsonObject, "type");
                        reward.setText(getString(jsonObject, "text"));
                        reward.fromRank = getInt(jsonObject, "fromRank");
                        reward.toRank = getInt(jsonObject, "toRank");
                        // Reward items reuse EvlaViaEntity.Item, so a change to that class also
                        // changes how this response is parsed.
                        reward.items = parseNodeArray(jsonObject, "items", new NodeParser<EvlaViaEntity.Item>() {
                            @Override
                            public final EvlaViaEntity.Item parse(JsonElement jsonElement) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                EvlaViaEntity.Item item = new EvlaViaEntity.Item();
                                item.setType(getInt(jsonObject, "type"));
                                // amount is read as a string, not a number, so it is kept in
                                // whatever form the response carries.
                                item.setAmount(getString(jsonObject, "amount"));
                                item.setChestCategoryId(getInt(jsonObject, "chestCategoryId"));
                                return item;
                            }
                        });
                        return reward;
                    }
                });
        // hasNext is stored as sent and is not checked against how many ranking entries follow.
        entity.hasNext = getBoolean(jsonObject, "hasNext");
        // The JSON key is ranking while the entity field is userItems; renaming either side needs
        // the other kept in step.
        entity.userItems = parseNodeArray(jsonObject, "ranking",
                new NodeParser<SpecialEventEntity.UserItem>() {
                    @Override
                    public final SpecialEventEntity.UserItem parse(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        SpecialEventEntity.UserItem userItem = new SpecialEventEntity.UserItem();
                        userItem.setRank(getString(jsonObject, "rank"));
                        userItem.setUserId(getString(jsonObject, "userId"));
                        userItem.setNextRank(getString(jsonObject, "nextRank"));
                        userItem.setPoints(getString(jsonObject, "points"));
                        // The user name comes from the key name here, whereas userRankInfo below
                        // reads it from userName.
                        userItem.userName = getString(jsonObject, "name");
                        return userItem;
                    }
                });
        // userRankInfo is optional like timerInfo; its userId is read as an int, while ranking
        // entries keep userId as a string, so matching the two needs a conversion.
        JsonObject userRankInfoJson = getObject(jsonObject, "userRankInfo");
        entity.userRankInfo = userRankInfoJson == null ? null : new SpecialEventEntity.UserRankInfo();
        if (userRankInfoJson != null) {
            entity.userRankInfo.setUserId(getInt(userRankInfoJson, "userId"));
            entity.userRankInfo.setUserName(getString(userRankInfoJson, "userName"));
            entity.userRankInfo.setRank(getString(userRankInfoJson, "rank"));
            entity.userRankInfo.setPoints(getString(userRankInfoJson, "points"));
            entity.userRankInfo.setPage(getInt(userRankInfoJson, "page"));
        }
        return entity;
    }
}
