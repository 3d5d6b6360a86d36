/*
 * Builds a wheel prize from one JSON object. The type string is matched case-insensitively against
 * the PrizeType constants, and that type then decides how the reward string is read. ARMY rewards
 * go through Unit.fromCode, while RESOURCES and DIAMONDS rewards are matched against ResourceType
 * constants. Hours, amount, description and the disabled flag are copied alongside.
 */
package app.dailyquests;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

import app.json.JsonUtils;

class WheelPrizeDeserializer extends JsonUtils.KeyedConverter<WheelOfFortuneEntity.WheelPrize> {
    @Override
    public final WheelOfFortuneEntity.WheelPrize convert(JsonElement e) {
        JsonObject jo = e.getAsJsonObject();
        WheelOfFortuneEntity.WheelPrize prize = new WheelOfFortuneEntity.WheelPrize();
        prize.setHours(JsonUtils.getFloat(jo, "hours"));
        JsonPrimitive primitive = JsonUtils.getPrimitive(jo, "type");
        String typeStr = primitive != null ? primitive.getAsString() : null;
        WheelOfFortuneEntity.PrizeType prizeType = null;
        // equalsIgnoreCase(null) is false, so a missing or unknown type leaves prizeType null
        // rather than failing.
        for (WheelOfFortuneEntity.PrizeType pt : WheelOfFortuneEntity.PrizeType.values()) {
            if (pt.toString().equalsIgnoreCase(typeStr)) {
                prizeType = pt;
                break;
            }
        }
        prize.setType(prizeType);
        primitive = JsonUtils.getPrimitive(jo, "reward");
        String rewardStr = primitive != null ? primitive.getAsString() : null;
        // For any other type, including a null one, setReward is never called.
        if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {
            prize.setReward(Unit.fromCode(rewardStr));
        } else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES ||
                prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
            ResourceType resType = null;
            // Matching compares each constant's toString, so "gold" matches a constant whose
            // toString is "GOLD", and no match stores null.
            for (ResourceType t : ResourceType.values()) {
                if (t.toString().equalsIgnoreCase(rewardStr)) {
                    resType = t;
                    break;
                }
            }
            prize.setReward(resType);
        }
        prize.setAmount(JsonUtils.getLong(jo, "amount"));
        primitive = JsonUtils.getPrimitive(jo, "description");
        prize.setDescription(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(jo, "isDisabled");
        // A missing isDisabled key counts as false.
        prize.setDisabled(primitive != null && primitive.getAsBoolean());
        return prize;
    }

    public WheelPrizeDeserializer() {}
}
