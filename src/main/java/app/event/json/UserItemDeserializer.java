/*
 * Converts one entry of the ranking array into a SpecialEventEntity.UserItem with rank, userId,
 * nextRank, points and name.
 */
package app.event.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;

class UserItemDeserializer implements JsonUtils.ElementConverter {
    public UserItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        SpecialEventEntity.UserItem userItem = new SpecialEventEntity.UserItem();

        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "rank");
        // Every field is read as a string, including userId, rank and points, and is null when
        // getPrimitive finds nothing; getAsString also accepts JSON numbers and returns their
        // text.
        userItem.setRank(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "userId");
        userItem.setUserId(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "nextRank");
        userItem.setNextRank(primitive3 != null ? primitive3.getAsString() : null);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(object, "points");
        userItem.setPoints(primitive4 != null ? primitive4.getAsString() : null);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(object, "name");
        userItem.setName(primitive5 != null ? primitive5.getAsString() : null);

        return userItem;
    }
}
