/*
 * Turns one entry of the quests "list" array into a QuestsEntity.Quest, as the converter
 * QuestsParser hands to JsonUtils.getArray. Flags default to false, counts to 0 and text to null
 * when a key is missing. The nested reward is built by the shared static QuestsParser.parseReward
 * with the same context, so listed quests and the top-level quest read rewards the same way.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

class QuestParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public QuestParser(QuestsParser questsParser, JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else, and nothing here catches it.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        QuestsEntity.Quest quest = new QuestsEntity.Quest();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        quest.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "isCurrentQuestCompleted");
        quest.setCurrentQuestCompleted(primitive2 != null ? primitive2.getAsBoolean() : false);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "imgNumber");
        quest.setImgNumber(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(asJsonObject, "title");
        quest.setTitle(primitive4 != null ? primitive4.getAsString() : null);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(asJsonObject, "description");
        quest.setDescription(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(asJsonObject, "goal");
        quest.setGoal(primitive6 != null ? primitive6.getAsString() : null);
        // progressTarget and progressState are read independently, and nothing here keeps the
        // state at or below the target: 7 of 5 is stored as sent.
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(asJsonObject, "progressTarget");
        quest.setProgressTarget(primitive7 != null ? primitive7.getAsInt() : 0);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(asJsonObject, "progressState");
        quest.setProgressState(primitive8 != null ? primitive8.getAsInt() : 0);
        // The reward is null when the quest has no "reward" key.
        quest.setReward(QuestsParser.parseReward(asJsonObject, this.context));
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(asJsonObject, "hasNavigation");
        quest.setHasNavigation(primitive9 != null ? primitive9.getAsBoolean() : false);
        JsonPrimitive primitive10 = JsonUtils.getPrimitive(asJsonObject, "isRecommended");
        quest.setRecommended(primitive10 != null ? primitive10.getAsBoolean() : false);
        JsonPrimitive primitive11 = JsonUtils.getPrimitive(asJsonObject, "achievementId");
        quest.setAchievementId(primitive11 == null ? 0 : primitive11.getAsInt());
        return quest;
    }
}
