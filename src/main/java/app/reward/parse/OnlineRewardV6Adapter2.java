/*
 * Parser that builds an OnlineRewardV6Entity from a reply. It first reads the top-level step,
 * claim flag, time left and description strings, then an optional reward object. Inside the
 * reward, diamonds, resources and ioItems are each optional, and an absent section leaves its
 * entity fields as the new entity had them. Item entries are decoded through ImperialItemReader by
 * the Gson context passed in.
 */
package app.reward.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;

public class OnlineRewardV6Adapter2 extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        OnlineRewardV6Entity entity = new OnlineRewardV6Entity();
        JsonPrimitive currentStep = JsonUtils.getPrimitive(jsonObject, "currentStep");
        // A missing currentStep gives 0, and below, a missing canClaim gives false.
        entity.setCurrentStep(currentStep != null ? currentStep.getAsInt() : 0);
        JsonPrimitive canClaim = JsonUtils.getPrimitive(jsonObject, "canClaim");
        entity.setCanClaim(canClaim != null ? canClaim.getAsBoolean() : false);
        entity.setTimeLeft(JsonUtils.getLong(jsonObject, "timeLeft"));
        Serializable [] strings = JsonUtils.getArray(jsonObject, "descriptions", new StringElementReader());
        // StringElementReader converts the descriptions to strings one by one. The cast needs the
        // array built to be a String[].
        entity.setDescriptions((String[]) strings);
        if(jsonObject.has("reward")) {
            // The has checks only test that a key exists. A reward key that holds anything other
            // than an object, JSON null included, makes getAsJsonObject throw.
            JsonObject jreward = jsonObject.getAsJsonObject("reward");
            if(jreward.has("diamonds")) {
                JsonObject jdiamonds = jreward.getAsJsonObject("diamonds");
                // The diamond amount goes through JsonUtils.getInt, while expirationTime falls
                // back to 0 when missing.
                entity.setDiamondsAmount(JsonUtils.getInt(jdiamonds, "amount"));
                JsonPrimitive expirationTime = JsonUtils.getPrimitive(jdiamonds, "expirationTime");
                entity.setDiamondsExpirationTime(expirationTime != null ? expirationTime.getAsInt() : 0);
            }
            if(jreward.has("resources")) {
                JsonObject jres = jreward.getAsJsonObject("resources");
                // Gold is read with JsonUtils.getInt. Wood, stone and iron each default to 0 when
                // absent, so a resources object {"wood":5} sets wood to 5 and stone and iron to 0.
                entity.setGold(JsonUtils.getInt(jres, "gold"));
                JsonPrimitive wood = JsonUtils.getPrimitive(jres, "wood");
                entity.setWood(wood != null ? wood.getAsInt() : 0);
                JsonPrimitive stone = JsonUtils.getPrimitive(jres, "stone");
                entity.setStone(stone != null ? stone.getAsInt() : 0);
                JsonPrimitive iron = JsonUtils.getPrimitive(jres, "iron");
                entity.setIron(iron != null ? iron.getAsInt() : 0);
            }
            if(jreward.has("ioItems")) {
                // A new list is built and filled for each reply. When the ioItems key is absent,
                // setIoItems is never called.
                ArrayList<ImperialItem> ioItems = new ArrayList<>();
                JsonUtils.fillCollection(jreward, "ioItems", new ImperialItemReader(deserializationContext), ioItems);
                entity.setIoItems(ioItems);
            }
        }

        return entity;
    }
}
