/*
 * Deserializes one achievement entry into an AchievementsEntity.AchievementItem as a Gson
 * JsonDeserializer, reading its flags and ids with JsonUtils.getPrimitive. The item is created
 * before parsing starts, so it is still returned when a JsonParseException stops the parsing part
 * way.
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
        // The item is created outside the try so that the catch can still return it.
        AchievementsEntity.AchievementItem achievementItem = new AchievementsEntity.AchievementItem();
        try {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            JsonPrimitive isCurrentPrimitive = JsonUtils.getPrimitive(asJsonObject, "isCurrent");
            boolean taken = false;
            achievementItem.setCurrent(isCurrentPrimitive != null ? isCurrentPrimitive.getAsBoolean() : false);
            JsonPrimitive isFinishedPrimitive = JsonUtils.getPrimitive(asJsonObject, "isFinished");
            achievementItem.setFinished(isFinishedPrimitive != null ? isFinishedPrimitive.getAsBoolean() : false);
            // isTaken uses a local default of false instead of the ternary used elsewhere, with
            // the same outcome: a missing key gives false.
            JsonPrimitive isTakenPrimitive = JsonUtils.getPrimitive(asJsonObject, "isTaken");
            if (isTakenPrimitive != null) {
                taken = isTakenPrimitive.getAsBoolean();
            }
            achievementItem.setTaken(taken);
            JsonPrimitive imageIdPrimitive = JsonUtils.getPrimitive(asJsonObject, "imageId");
            achievementItem.setImageId(imageIdPrimitive != null ? imageIdPrimitive.getAsInt() : 0);
            JsonPrimitive tabPrimitive = JsonUtils.getPrimitive(asJsonObject, "tab");
            achievementItem.setTab(tabPrimitive != null ? tabPrimitive.getAsInt() : 0);
            JsonPrimitive questIdPrimitive = JsonUtils.getPrimitive(asJsonObject, "questId");
            achievementItem.setQuestId(questIdPrimitive != null ? questIdPrimitive.getAsInt() : 0);
        } catch (JsonParseException e) {
            // A JsonParseException is only printed. Fields set before it keep their parsed values
            // and later fields keep the item's defaults. Other exceptions, such as
            // IllegalStateException from getAsJsonObject or NumberFormatException from getAsInt,
            // are not caught here and reach the caller.
            e.printStackTrace();
        }
        return achievementItem;
    }
}
