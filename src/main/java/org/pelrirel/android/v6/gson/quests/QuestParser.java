/*
 * Converts one entry of the quest list into a QuestsEntity.Quest, reading its id, texts, progress
 * and flags with JsonUtils.getPrimitive. The reward is built by QuestsParser.parseReward using the
 * stored deserialization context, so a quest entry and the top-level quests object share one
 * reward format. QuestsParser creates one instance for each questList it parses and passes it to
 * JsonUtils.getArray.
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
    /**
     * The context is kept only to pass on to parseReward, which needs it to deserialize reward
     * items.
     */
    public final JsonDeserializationContext context;

    public QuestParser(QuestsParser questsParser, JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object: null or any other JSON kind throws here, because
        // there is no null check.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        QuestsEntity.Quest quest = new QuestsEntity.Quest();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(asJsonObject, "id");
        quest.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive isCurrentQuestCompletedPrimitive = JsonUtils.getPrimitive(asJsonObject, "isCurrentQuestCompleted");
        quest.setCurrentQuestCompleted(isCurrentQuestCompletedPrimitive != null ? isCurrentQuestCompletedPrimitive.getAsBoolean() : false);
        JsonPrimitive imgNumberPrimitive = JsonUtils.getPrimitive(asJsonObject, "imgNumber");
        quest.setImgNumber(imgNumberPrimitive != null ? imgNumberPrimitive.getAsInt() : 0);
        JsonPrimitive titlePrimitive = JsonUtils.getPrimitive(asJsonObject, "title");
        quest.setTitle(titlePrimitive != null ? titlePrimitive.getAsString() : null);
        JsonPrimitive descriptionPrimitive = JsonUtils.getPrimitive(asJsonObject, "description");
        quest.setDescription(descriptionPrimitive != null ? descriptionPrimitive.getAsString() : null);
        JsonPrimitive goalPrimitive = JsonUtils.getPrimitive(asJsonObject, "goal");
        quest.setGoal(goalPrimitive != null ? goalPrimitive.getAsString() : null);
        // progressTarget and progressState both default to 0 when absent, and a non-numeric string
        // in either throws NumberFormatException.
        JsonPrimitive progressTargetPrimitive = JsonUtils.getPrimitive(asJsonObject, "progressTarget");
        quest.setProgressTarget(progressTargetPrimitive != null ? progressTargetPrimitive.getAsInt() : 0);
        JsonPrimitive progressStatePrimitive = JsonUtils.getPrimitive(asJsonObject, "progressState");
        quest.setProgressState(progressStatePrimitive != null ? progressStatePrimitive.getAsInt() : 0);
        // With no "reward" key parseReward returns null, and the quest then has no reward.
        quest.setReward(QuestsParser.parseReward(asJsonObject, this.context));
        JsonPrimitive hasNavigationPrimitive = JsonUtils.getPrimitive(asJsonObject, "hasNavigation");
        quest.setHasNavigation(hasNavigationPrimitive != null ? hasNavigationPrimitive.getAsBoolean() : false);
        JsonPrimitive isRecommendedPrimitive = JsonUtils.getPrimitive(asJsonObject, "isRecommended");
        quest.setRecommended(isRecommendedPrimitive != null ? isRecommendedPrimitive.getAsBoolean() : false);
        JsonPrimitive achievementIdPrimitive = JsonUtils.getPrimitive(asJsonObject, "achievementId");
        // This gives the same default as the other ints with the test written the other way round:
        // an absent achievementId gives 0.
        quest.setAchievementId(achievementIdPrimitive == null ? 0 : achievementIdPrimitive.getAsInt());
        return quest;
    }
}
