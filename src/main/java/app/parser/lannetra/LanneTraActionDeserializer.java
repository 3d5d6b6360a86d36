/*
 * Converts one element of the LanneTra "list" array into a LanneTraEntity.Action. Scalars are read
 * with defaults of 0, null or false, and timeLeft goes through JsonUtils.getLong. An optional
 * nested "reward" object is built into a Reward: its item is delegated to the Gson deserialization
 * context, and its four resource amounts come from the nested "resources" object.
 */
package app.parser.lannetra;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.lannetra.LanneTraEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class LanneTraActionDeserializer implements JsonUtils.ElementConverter {
    /**
     * Context from the enclosing Gson call, kept so the reward item is deserialized with whatever
     * adapter that Gson instance has for ImperialItem.
     */
    public final JsonDeserializationContext context;

    public LanneTraActionDeserializer(LanneTraDeserializer parser, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // Unlike the other item converters here, a null element is tolerated and yields a null
        // action instead of an exception.
        if (element != null) {
            JsonObject object = element.getAsJsonObject();
            LanneTraEntity.Action action = new LanneTraEntity.Action();
            JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
            action.setId((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(object, "difficulty");
            action.setDifficulty((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(object, "imageId");
            action.setImageId((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(object, "goal");
            action.setGoal((primitive != null) ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(object, "canStart");
            action.setCanStart((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(object, "isStarted");
            action.setStarted((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(object, "isFinished");
            action.setFinished((primitive != null) ? primitive.getAsBoolean() : false);
            action.setTimeLeft(JsonUtils.getLong(object, "timeLeft"));
            LanneTraEntity.Reward reward = null;
            // Gson's getAsJsonObject returns null for an absent key, so an action without "reward"
            // keeps a null reward rather than an empty one.
            JsonObject rewardObject = object.getAsJsonObject("reward");
            if (rewardObject != null) {
                reward = new LanneTraEntity.Reward();
                if (rewardObject.has("item")) {
                    JsonElement item = rewardObject.get("item");
                    // Only read when the key exists; otherwise the reward's item is left unset.
                    Object imperialItem = context.deserialize(item, ImperialItem.class);
                    reward.setItem((ImperialItem) imperialItem);
                }
                JsonObject resource = rewardObject.getAsJsonObject("resources");
                // Wood uses JsonUtils.getInt, while iron, stone and gold use the
                // primitive-with-default pattern; all four read from the same resources object.
                reward.setWood(JsonUtils.getInt(resource, "wood"));
                primitive = JsonUtils.getPrimitive(resource, "iron");
                reward.setIron((primitive != null) ? primitive.getAsInt() : 0);
                primitive = JsonUtils.getPrimitive(resource, "stone");
                reward.setStone((primitive != null) ? primitive.getAsInt() : 0);
                primitive = JsonUtils.getPrimitive(resource, "gold");
                reward.setGold((primitive != null) ? primitive.getAsInt() : 0);
            }
            action.setReward(reward);
            return action;
        }
        return null;
    }
}
