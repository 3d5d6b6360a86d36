/*
 * Converts one entry of the usersRanking result array into an EvlaViaEntity.UserItem by reading
 * userId, userName, points, totalHits, lastHitter and rank. A missing int becomes 0, a missing
 * name null and a missing lastHitter false; points goes through JsonUtils.getLong.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Holds no state; EvlaViaDeserializer builds one for each usersRanking section, and getArray
 * applies it to every element.
 */
class UserItemParser implements JsonUtils.ElementConverter {
    public UserItemParser() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        int value;
        boolean lastHitter;
        JsonObject origin = jsonElement.getAsJsonObject();
        EvlaViaEntity.UserItem item = new EvlaViaEntity.UserItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "userId");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;
        item.setUserId(value);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(origin, "userName");
        String userName = null;
        if (primitive2 != null) {
            userName = primitive2.getAsString();
        } item.setUserName(userName);
        item.setPoints(JsonUtils.getLong(origin, "points"));

        // primitive2 is reused for the remaining keys; each lookup overwrites it before the null
        // test.
        primitive2 = JsonUtils.getPrimitive(origin, "totalHits");
        if (primitive2 != null) {
            value = primitive2.getAsInt();
        } else value = 0;
        item.setTotalHits(value);

        primitive2 = JsonUtils.getPrimitive(origin, "lastHitter");
        if (primitive2 != null) {
            lastHitter = primitive2.getAsBoolean();
        } else lastHitter = false;
        item.setLastHitter(lastHitter);

        primitive2 = JsonUtils.getPrimitive(origin, "rank");
        // hasRank only names the null test; the result matches the other int fields, giving 0 when
        // rank is absent.
        boolean hasRank = primitive2 != null;
        if (hasRank) {
            value = primitive2.getAsInt();
        } else value = 0;

        item.setRank(value);
        return item;
    }
}
