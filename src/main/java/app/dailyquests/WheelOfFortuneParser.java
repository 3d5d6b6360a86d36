/*
 * Builds a WheelOfFortuneEntity from one JSON object. Prizes and chests are read from keyed
 * collections through WheelPrizeDeserializer and WheelChestDeserializer, and both arrays are
 * stored in reversed order. The current position is then restated against the prize count. The
 * remaining fields are flags, costs, counters, an optional videoBonus block, an Integer array for
 * discardCustomCost and a description, each defaulting to 0, false or null when absent.
 */
package app.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class WheelOfFortuneParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WheelOfFortuneEntity entity = new WheelOfFortuneEntity();

        // The prize array is kept in data before reversal because its length is needed below to
        // restate the current position.
        WheelOfFortuneEntity.WheelPrize[] data = (WheelOfFortuneEntity.WheelPrize[]) JsonUtils.getKeyedArray(json, "wheel", new WheelPrizeDeserializer());
        entity.setWheel((WheelOfFortuneEntity.WheelPrize[]) org.pelrirel.android.v6.util.ArrayUtils.reverse(data));

        // Chests are reversed in the same way as prizes, so both arrays are stored in the opposite
        // order to their source collections.
        entity.setChests((WheelOfFortuneEntity.Chest[]) org.pelrirel.android.v6.util.ArrayUtils.reverse((WheelOfFortuneEntity.Chest[]) JsonUtils.getKeyedArray(json,
                "chests", new WheelChestDeserializer())));

        // current is only set when the wheel was parsed, and it stores the prize count minus the
        // raw value. For example, 8 prizes with current 3 store 5, and 8 prizes with no current
        // store 8.
        if (data != null) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(json, "current");
            int currentBox = primitive != null ? primitive.getAsInt() : 0;
            entity.setCurrent(data.length - currentBox);
        }

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "spinLeft");
        entity.setSpinLeft(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "spinPoints");
        entity.setSpinPoints(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "dailyBonus");
        entity.setDailyBonus(primitive != null ? primitive.getAsInt() : 0);
        // timeLeft and diamondsLeft go through getLong and keep the long range, while the counters
        // around them are read with getAsInt.
        entity.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));
        primitive = JsonUtils.getPrimitive(json, "canSpin");
        entity.setCanSpin(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "canRespin");
        entity.setCanRespin(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "canGenerate");
        entity.setCanGenerate(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "canClaim");
        entity.setCanClaim(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "generateCost");
        entity.setGenerateCost(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "respinCost");
        entity.setRespinCost(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "spinPointsPerDay");
        entity.setSpinPointsPerDay(primitive != null ? primitive.getAsInt() : 0);
        entity.setDiamondsLeft(JsonUtils.getLong(json, "diamondsLeft"));

        // A missing videoBonus object leaves videoBonus null, rather than giving an unavailable
        // bonus with multiplier 0.
        JsonObject jo = json.getAsJsonObject("videoBonus");
        WheelOfFortuneEntity.ClaimBonus videoBonus = null;
        if (jo != null) {
            videoBonus = new WheelOfFortuneEntity.ClaimBonus();
            primitive = JsonUtils.getPrimitive(jo, "isAvailable");
            videoBonus.setAvailable(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(jo, "multiplier");
            videoBonus.setMultiplier(primitive != null ? primitive.getAsInt() : 0);
        }
        entity.setVideoBonus(videoBonus);
        primitive = JsonUtils.getPrimitive(json, "canClaimDouble");
        entity.setCanClaimDouble(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "claimDoubleCost");
        entity.setClaimDoubleCost(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "canDiscardCustom");
        entity.setCanDiscardCustom(primitive != null && primitive.getAsBoolean());
        // discardCustomCost is converted element by element with the shared integer converter into
        // an Integer array.
        entity.setDiscardCustomCost((Integer[]) JsonUtils.getArray(json, "discardCustomCost", JsonUtils.ElementConverter.integerConverter));
        primitive = JsonUtils.getPrimitive(json, "description");
        entity.setDescription(primitive != null ? primitive.getAsString() : null);

        return entity;
    }
}
