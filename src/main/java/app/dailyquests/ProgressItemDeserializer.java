/*
 * Turns one entry of the daily-quests progress array into a ProgressItem, reading its id, amount,
 * points, reward type and four status flags. A null element gives null, and any other element must
 * be a JSON object. An absent amount or points field becomes 0, and an absent flag becomes false.
 */
package app.dailyquests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

import app.json.JsonUtils;

class ProgressItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement e) {
        if (e != null) {
            JsonObject jsonObject = e.getAsJsonObject();
            DailyQuestsEntity.ProgressItem progressItem = new DailyQuestsEntity.ProgressItem();
            progressItem.setId(JsonUtils.getLong(jsonObject, "id"));
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "amount");
            progressItem.setAmount(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "points");
            progressItem.setPoints(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(jsonObject, "rewardType");
            DailyQuestsEntity.ProgressItem.RewardType rewardType = null;
            String rewardTypeString = primitive != null ? primitive.getAsString() : null;
            // The null guard is needed because a switch on a null String throws
            // NullPointerException, so a missing rewardType leaves the value null instead of
            // failing.
            if (rewardTypeString != null) {
                // Matching is exact and case-sensitive, unlike the enum lookups in the wheel
                // parsers. "gold" maps to GOLD, while "Gold" or a name not listed here matches no
                // case and leaves rewardType null.
                switch (rewardTypeString) {
                    case "wheelSpin":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.WHEEL_SPIN;
                        break;
                    case "allResources":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.ALL_RESOURCES;
                        break;
                    case "gold":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.GOLD;
                        break;
                    case "iron":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.IRON;
                        break;
                    case "wood":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.WOOD;
                        break;
                    case "stone":
                        rewardType = DailyQuestsEntity.ProgressItem.RewardType.STONE;
                        break;
                }
            }
            progressItem.setRewardType(rewardType);
            // isClaimed, canClaim, isLocked and isBonus are independent flags, and each is true
            // only when it is present in the JSON and true.
            primitive = JsonUtils.getPrimitive(jsonObject, "isClaimed");
            progressItem.setClaimed(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "canClaim");
            progressItem.setCanClaim(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "isLocked");
            progressItem.setLocked(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jsonObject, "isBonus");
            progressItem.setBonus(primitive != null && primitive.getAsBoolean());
            return progressItem;
        }
        return null;
    }

    public ProgressItemDeserializer() {}
}
