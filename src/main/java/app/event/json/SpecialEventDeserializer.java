/*
 * Parses a special-event JSON object into a SpecialEventEntity, reading its flat fields directly
 * and three optional nested objects (timer, jolly, user rank) inline. Arrays go through
 * JsonUtils.getArray with a per-element converter: plain strings for description,
 * SpecialEventRewardDeserializer for rewards (which uses EvlaViaItemDeserializer for each reward's
 * items), and UserItemDeserializer for ranking. Absent primitives fall back to 0, false or null,
 * and each nested object stays null when its key is missing.
 */
package app.event.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;

public class SpecialEventDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        SpecialEventEntity specialEventEntity = new SpecialEventEntity();
        SpecialEventEntity.TimerInfo timerInfo;
        SpecialEventEntity.JollyInfo jollyInfo;
        SpecialEventEntity.UserRankInfo userRankInfo;

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "eventId");
        specialEventEntity.setEventId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "eventName");
        specialEventEntity.setEventName(primitive2 != null ? primitive2.getAsString() : null);

        JsonElement timerElement = jsonObject.get("timerInfo");
        // jsonObject.get returns null only for a missing key; a key present with JSON null or a
        // non-object value makes getAsJsonObject throw, so only an absent key leaves timerInfo
        // null.
        JsonObject timerObject = timerElement != null ? timerElement.getAsJsonObject() : null;
        if (timerObject == null) {
            timerInfo = null;
        } else {
            timerInfo = new SpecialEventEntity.TimerInfo();

            // timeLeft and nextSpawnIn go through JsonUtils.getLong instead of the
            // primitive-and-default pattern used elsewhere, so a missing key is handled however
            // getLong handles it.
            timerInfo.setTimeLeft(JsonUtils.getLong(timerObject, "timeLeft"));
            JsonPrimitive primitive3 = JsonUtils.getPrimitive(timerObject, "text");
            timerInfo.setText(primitive3 != null ? primitive3.getAsString() : null);
        }

        specialEventEntity.setTimerInfo(timerInfo);
        JsonElement jollyElement = jsonObject.get("jollyInfo");
        JsonObject jollyObject = jollyElement != null ? jollyElement.getAsJsonObject() : null;
        if (jollyObject == null) {
            jollyInfo = null;
        } else {
            jollyInfo = new SpecialEventEntity.JollyInfo();

            JsonPrimitive primitive4 = JsonUtils.getPrimitive(jollyObject, "killed");
            jollyInfo.setKilled(primitive4 != null ? primitive4.getAsInt() : 0);
            jollyInfo.setNextSpawnIn(JsonUtils.getLong(jollyObject, "nextSpawnIn"));
        }

        specialEventEntity.setJollyInfo(jollyInfo);
        // goal is kept as a string, while state and participants are ints defaulting to 0.
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "goal");
        specialEventEntity.setGoal(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(jsonObject, "state");
        specialEventEntity.setState(primitive6 != null ? primitive6.getAsInt() : 0);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(jsonObject, "participants");
        specialEventEntity.setParticipants(primitive7 != null ? primitive7.getAsInt() : 0);
        specialEventEntity.setDescription((String[]) JsonUtils.getArray(jsonObject, "description", JsonUtils.ElementConverter.stringConverter));
        // A new reward converter is created on each call and given this parser; each reward it
        // builds carries its own items array.
        specialEventEntity.setRewards((SpecialEventEntity.SpecialEventRewardItem[]) JsonUtils.getArray(jsonObject, "rewards", new SpecialEventRewardDeserializer(this)));
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(jsonObject, "hasNext");
        // A missing hasNext reads as false.
        specialEventEntity.setHasNext(primitive8 != null ? primitive8.getAsBoolean() : false);
        specialEventEntity.setRanking((SpecialEventEntity.UserItem[]) JsonUtils.getArray(jsonObject, "ranking", new UserItemDeserializer()));

        JsonElement rankElement = jsonObject.get("userRankInfo");
        JsonObject rankObject = rankElement != null ? rankElement.getAsJsonObject() : null;
        if (rankObject == null) {
            userRankInfo = null;
        } else {
            userRankInfo = new SpecialEventEntity.UserRankInfo();

            // Here userId and page are parsed as ints while rank and points stay strings; ranking
            // entries read through UserItemDeserializer take all of these, userId included, as
            // strings.
            JsonPrimitive primitive9 = JsonUtils.getPrimitive(rankObject, "userId");
            userRankInfo.setUserId(primitive9 != null ? primitive9.getAsInt() : 0);
            JsonPrimitive primitive10 = JsonUtils.getPrimitive(rankObject, "userName");
            userRankInfo.setUserName(primitive10 != null ? primitive10.getAsString() : null);
            JsonPrimitive primitive11 = JsonUtils.getPrimitive(rankObject, "rank");
            userRankInfo.setRank(primitive11 != null ? primitive11.getAsString() : null);
            JsonPrimitive primitive12 = JsonUtils.getPrimitive(rankObject, "points");
            userRankInfo.setPoints(primitive12 != null ? primitive12.getAsString() : null);
            JsonPrimitive primitive13 = JsonUtils.getPrimitive(rankObject, "page");
            userRankInfo.setPage(primitive13 != null ? primitive13.getAsInt() : 0);
        }

        specialEventEntity.setUserRankInfo(userRankInfo);
        return specialEventEntity;
    }
}
