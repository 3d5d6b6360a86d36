/*
 * Converts one entry of weeklyProgress.progressbar into a DailyQuestRewardChest by copying its
 * bonus and category ids, hours, points and its open and empty flags. A null element gives null,
 * and a non-null one must be a JSON object. Missing numbers default to 0 and missing flags to
 * false. For example, {"points":50,"isOpen":true} yields an open, non-empty chest worth 50 points,
 * with both ids and hours at 0.
 */
package app.dailyquests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

import app.json.JsonUtils;

class RewardChestDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement e) {
        if (e != null) {
            JsonObject jsonObject = e.getAsJsonObject();
            DailyQuestsEntity.DailyQuestRewardChest chest = new DailyQuestsEntity.DailyQuestRewardChest();

            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "bonusId");
            chest.setBonusId(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "categoryId");
            chest.setCategoryId(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "hours");
            chest.setHours(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "isOpen");
            chest.setOpen(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "isEmpty");
            chest.setEmpty(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "points");
            chest.setPoints(primitive != null ? primitive.getAsInt() : 0);
            return chest;
        }
        return null;
    }

    public RewardChestDeserializer() {}
}
