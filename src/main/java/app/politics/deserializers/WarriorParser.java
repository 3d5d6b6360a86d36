/*
 * Converts one element of the ranking array into a WarriorOfTheDayEntity.Warrior, reading the
 * rank, user name, user id, battle count and points. It is the element converter that
 * WarriorOfTheDayParser passes to JsonUtils.getArray for the ranking key.
 */
package app.politics.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;

class WarriorParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element yields null instead of a Warrior. A non-null element that is not a JSON
        // object makes getAsJsonObject throw.
        if(jsonElement != null) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            WarriorOfTheDayEntity.Warrior warrior = new WarriorOfTheDayEntity.Warrior();

            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "rank");
            int tmp = primitive != null ? primitive.getAsInt() : 0;
            warrior.setRank(tmp);

            primitive = JsonUtils.getPrimitive(jsonObject, "userName");
            String _tmp = primitive != null ? primitive.getAsString() : null;
            warrior.setUserName(_tmp);

            primitive = JsonUtils.getPrimitive(jsonObject, "userId");
            tmp = primitive !=null ? primitive.getAsInt() : 0;
            warrior.setUserId(tmp);

            primitive = JsonUtils.getPrimitive(jsonObject, "battlesCount");
            tmp = primitive != null ? primitive.getAsInt() : 0;
            warrior.setBattlesCount(tmp);

            // points is read as a long through JsonUtils.getLong, unlike the int fields above.
            warrior.setPoints(JsonUtils.getLong(jsonObject, "points"));

            return warrior;
        }
        return null;
    }
}
