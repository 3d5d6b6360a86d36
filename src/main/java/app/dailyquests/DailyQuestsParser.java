/*
 * Builds a DailyQuestsEntity from one JSON object by reading the economic and military quest
 * lists, the progress list, an optional weeklyProgress block, optional ioItems and a set of flags
 * and costs. Each list entry is converted by a sibling ElementConverter. The two quest converters
 * both call the static parseQuestItem here, and parseReward fills both reward slots of the weekly
 * block. Every scalar falls back to 0, false or null when its primitive is absent, so a sparse
 * payload still produces an entity.
 */
package app.dailyquests;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.EntityParser;
import app.json.JsonUtils;

public class DailyQuestsParser extends EntityParser {

    /**
     * Shared by the economic and military converters, so both quest lists give QuestItems of the
     * same shape. A null element gives null, and a non-null element must be a JSON object or
     * getAsJsonObject throws. For example, {"id":7} yields an unlocked, unfinished item with id 7,
     * null text, 0 points and 0 percent.
     */
    public static DailyQuestsEntity.QuestItem parseQuestItem(DailyQuestsParser parser, JsonElement element) {
        if (element != null) {
            JsonObject jsonObject = element.getAsJsonObject();
            DailyQuestsEntity.QuestItem item = new DailyQuestsEntity.QuestItem();
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isLocked");
            item.setLocked(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "isFinished");
            item.setFinished(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "text");
            item.setText(primitive != null ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(jsonObject, "progressPercent");
            item.setProgressPercent(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "id");
            item.setId(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "points");
            item.setPoints(primitive != null ? primitive.getAsInt() : 0);
            return item;
        }
        return null;
    }

    /**
     * Takes a JsonObject rather than an element because callers pass the result of Gson's
     * getAsJsonObject, which is null for an absent key. That null is returned unchanged, so a
     * missing reward stays null on WeeklyProgress.
     */
    public static DailyQuestsEntity.WeeklyProgress.Reward parseReward(JsonObject jsonObject) {
        if (jsonObject != null) {
            DailyQuestsEntity.WeeklyProgress.Reward reward = new DailyQuestsEntity.WeeklyProgress.Reward();

            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "categoryId");
            reward.setCategoryId(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "hours");
            reward.setHours(primitive != null ? primitive.getAsInt() : 0);
            return reward;
        }
        return null;
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DailyQuestsEntity dailyQuestsEntity = new DailyQuestsEntity();
        dailyQuestsEntity.setEconomic((DailyQuestsEntity.QuestItem[]) JsonUtils.getArray(json, "economic", new EconomicQuestDeserializer(this)));
        dailyQuestsEntity.setMilitary((DailyQuestsEntity.QuestItem[]) JsonUtils.getArray(json, "military", new MilitaryQuestDeserializer(this)));
        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "canClaimAll");
        dailyQuestsEntity.setCanClaimAll(primitive != null && primitive.getAsBoolean());
        dailyQuestsEntity.setProgress((DailyQuestsEntity.ProgressItem[]) JsonUtils.getArray(json, "progress", new ProgressItemDeserializer()));
        // With no weeklyProgress object the entity's weekly progress is set to null, not to an
        // empty WeeklyProgress, so readers must handle null.
        JsonObject jsonObject = json.getAsJsonObject("weeklyProgress");
        DailyQuestsEntity.WeeklyProgress weeklyProgress = null;
        if (jsonObject != null) {
            weeklyProgress = new DailyQuestsEntity.WeeklyProgress();
            primitive = JsonUtils.getPrimitive(jsonObject, "points");
            weeklyProgress.setPoints(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "pointsGoal");
            weeklyProgress.setPointsGoal(primitive != null ? primitive.getAsInt() : 0);
            // reward and currentReward are parsed independently, so either may be null while the
            // other is set.
            weeklyProgress.setReward(parseReward(jsonObject.getAsJsonObject("reward")));
            weeklyProgress.setCurrentReward(parseReward(jsonObject.getAsJsonObject("currentReward")));
            primitive = JsonUtils.getPrimitive(jsonObject, "nextResetIn");
            weeklyProgress.setNextResetIn(primitive != null ? primitive.getAsInt() : 0);
            weeklyProgress.setProgressbar((DailyQuestsEntity.DailyQuestRewardChest[]) JsonUtils.getArray(jsonObject, "progressbar", new RewardChestDeserializer()));
        }
        dailyQuestsEntity.setWeeklyProgress(weeklyProgress);

        // ioItems is only assigned when the key is present and the array is non-empty, so an empty
        // array and a missing key leave the entity in the same state.
        if (json.has("ioItems")) {
            JsonArray ios = json.getAsJsonArray("ioItems");
            if (ios != null && ios.size() > 0) {
                // Each item is handed to the Gson context through ImperialItemDeserializer, so its
                // format follows whatever adapter that context has for ImperialItem.
                dailyQuestsEntity.setIoItems((ImperialItem[]) JsonUtils.convertArray(ios, new ImperialItemDeserializer(context)));
            }
        }

        primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
        dailyQuestsEntity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "generationCost");
        dailyQuestsEntity.setGenerationCost(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "canGenerate");
        dailyQuestsEntity.setCanGenerate(primitive != null && primitive.getAsBoolean());
        return dailyQuestsEntity;
    }
}
