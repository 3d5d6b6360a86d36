/*
 * Builds a WheelOfFortuneSpinEntity from the result of a spin. The reward object becomes a
 * WheelPrize, followed by the win value, spin counters, respin and generate flags, remaining
 * diamonds, an optional videoBonus and the claim-double and discard-custom fields. Prize decoding
 * follows the same type and reward rules as WheelPrizeDeserializer but reads no hours or
 * isDisabled.
 */
package app.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

import app.json.EntityParser;
import app.json.JsonUtils;

public class WheelOfFortuneSpinParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WheelOfFortuneSpinEntity entity = new WheelOfFortuneSpinEntity();

        JsonObject jo = json.getAsJsonObject("reward");
        WheelOfFortuneEntity.WheelPrize prize = new WheelOfFortuneEntity.WheelPrize();
        // The type string is matched against each PrizeType constant's toString, ignoring case, so
        // both "army" and "ARMY" select the constant whose toString is ARMY. equalsIgnoreCase
        // returns false for null, so a missing or unknown type leaves prizeType null.
        String typeStr = JsonUtils.getString(jo, "type");
        WheelOfFortuneEntity.PrizeType prizeType = null;
        for (WheelOfFortuneEntity.PrizeType pt : WheelOfFortuneEntity.PrizeType.values()) {
            if (pt.toString().equalsIgnoreCase(typeStr)) {
                prizeType = pt;
                break;
            }
        }
        prize.setType(prizeType);
        JsonPrimitive primitive = JsonUtils.getPrimitive(jo, "reward");
        String rewardStr = primitive != null ? primitive.getAsString() : null;
        // How reward is read depends on the type. ARMY decodes a unit code through Unit.fromCode,
        // and RESOURCES and DIAMONDS look up a ResourceType by the same case-insensitive toString
        // match. Any other type, or a null one, leaves the prize reward unset.
        if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {
            prize.setReward(Unit.fromCode(rewardStr));
        } else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES ||
                prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
            ResourceType resType = null;
            for (ResourceType t : ResourceType.values()) {
                if (t.toString().equalsIgnoreCase(rewardStr)) {
                    resType = t;
                    break;
                }
            }
            prize.setReward(resType);
        }
        // amount is read through getLong rather than getAsInt, so it keeps the long range.
        prize.setAmount(JsonUtils.getLong(jo, "amount"));
        primitive = JsonUtils.getPrimitive(jo, "description");
        prize.setDescription(primitive != null ? primitive.getAsString() : null);
        entity.setReward(prize);
        primitive = JsonUtils.getPrimitive(json, "win");
        entity.setWin(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "spinCount");
        entity.setSpinCount(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "spinPoints");
        entity.setSpinPoints(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(json, "canRespin");
        entity.setCanRespin(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(json, "canGenerate");
        entity.setCanGenerate(primitive != null && primitive.getAsBoolean());
        entity.setDiamondsLeft(JsonUtils.getLong(json, "diamondsLeft"));

        // The same jo variable is reused for the top-level videoBonus object, and when that object
        // is absent videoBonus is null.
        jo = json.getAsJsonObject("videoBonus");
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
        // discardCustomCost is converted with the shared integer converter into an Integer array,
        // as in WheelOfFortuneParser.
        entity.setDiscardCustomCost((Integer[]) JsonUtils.getArray(json, "discardCustomCost", JsonUtils.ElementConverter.integerConverter));

        return entity;
    }
}
