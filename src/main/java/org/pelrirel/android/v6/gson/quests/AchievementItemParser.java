/*
 * A Gson deserializer for a single achievement. It builds an AchievementsEntity.AchievementItem
 * from three flags (current, finished, taken) and three ints (image, tab, quest), each falling
 * back to false or 0 when its key is missing. A JsonParseException raised while reading is printed
 * and swallowed, so such an exception never reaches the caller, which still receives the item.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public final class AchievementItemParser extends JsonUtils implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        AchievementsEntity.AchievementItem achievementItem = new AchievementsEntity.AchievementItem();
        try {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "isCurrent");
            // z serves as the default for "isTaken" and stays false unless a primitive is found.
            boolean z = false;
            achievementItem.setCurrent(primitive != null ? primitive.getAsBoolean() : false);
            JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "isFinished");
            achievementItem.setFinished(primitive2 != null ? primitive2.getAsBoolean() : false);
            JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "isTaken");
            if (primitive3 != null) {
                z = primitive3.getAsBoolean();
            }
            achievementItem.setTaken(z);
            JsonPrimitive primitive4 = JsonUtils.getPrimitive(asJsonObject, "imageId");
            achievementItem.setImageId(primitive4 != null ? primitive4.getAsInt() : 0);
            JsonPrimitive primitive5 = JsonUtils.getPrimitive(asJsonObject, "tab");
            achievementItem.setTab(primitive5 != null ? primitive5.getAsInt() : 0);
            JsonPrimitive primitive6 = JsonUtils.getPrimitive(asJsonObject, "questId");
            achievementItem.setQuestId(primitive6 != null ? primitive6.getAsInt() : 0);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return achievementItem;
    }
}
