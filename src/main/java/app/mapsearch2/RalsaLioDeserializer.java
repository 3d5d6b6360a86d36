/*
 * Deserializes a RalsaLioEntity from scalar fields, an army map turned into a list of typed
 * counts, boost and fortify price packs, and permission flags. The static parsePricePack does the
 * per-element work for both price arrays; it is reached through BoostPriceParser and
 * FortifyPriceParser, which hold this instance only to pass it back. The army total summed while
 * building the list is used when the response gives no usable army amount.
 */
package app.mapsearch2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;

public class RalsaLioDeserializer extends EntityParser {

    /**
     * Returns null for a null element. Otherwise it returns a PricePack with price and id as ints
     * and bonus as a string, each set to 0 or null when its key is missing.
     */
    public static RalsaLioEntity.PricePack parsePricePack(RalsaLioDeserializer deserializer, JsonElement element) {
        if (element != null) {
            // An element that is not an object makes getAsJsonObject throw IllegalStateException.
            final JsonObject json = element.getAsJsonObject();
            RalsaLioEntity.PricePack item = new RalsaLioEntity.PricePack();

            JsonPrimitive price = JsonUtils.getPrimitive(json, "price");
            item.setPrice(price != null ? price.getAsInt() : 0);

            JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
            item.setId(id != null ? id.getAsInt() : 0);

            JsonPrimitive bonus = JsonUtils.getPrimitive(json, "bonus");
            item.setBonus(bonus != null ? bonus.getAsString() : null);

            return item;
        }
        return null;
    }


    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        RalsaLioEntity entity = new RalsaLioEntity();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "campId");
        entity.setCampId(id != null ? id.getAsInt() : 0);
        JsonPrimitive resType = JsonUtils.getPrimitive(json, "resType");
        entity.setResType(resType != null ? resType.getAsInt() : 0);
        JsonPrimitive campLevel = JsonUtils.getPrimitive(json, "campLevel");
        entity.setCampLevel(campLevel != null ? campLevel.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        entity.setName(name != null ? name.getAsString() : null);
        JsonPrimitive totalAmount = JsonUtils.getPrimitive(json, "totalAmount");
        entity.setTotalAmount(totalAmount != null ? totalAmount.getAsInt() : 0);
        JsonPrimitive totalLeftAmount = JsonUtils.getPrimitive(json, "totalLeftAmount");
        entity.setTotalLeftAmount(totalLeftAmount != null ? totalLeftAmount.getAsInt() : 0);
        JsonPrimitive busynessType = JsonUtils.getPrimitive(json, "busynessType");
        entity.setBusynessType(busynessType != null ? busynessType.getAsInt() : 0);
        // Long-valued fields go through JsonUtils.getLong rather than a primitive lookup, so their
        // default for an absent key is whatever getLong returns.
        long maxArmyAmount = JsonUtils.getLong(json, "maxArmyAmount");
        entity.setMaxArmyAmount(maxArmyAmount);
        // Running sum of the positive unit counts found in the loop below, used only as the
        // fallback for armyAmount.
        int armyAmount = 0;
        // Without an "army" key, or when getMap returns null, setArmy is never called and the
        // entity keeps its default army.
        if (json.has("army")) {
            // RawValueParser turns each map value into an Integer with getAsInt, so a non-numeric
            // count throws NumberFormatException.
            Map<String, Integer> armyMap = JsonUtils.getMap(json.get("army"), new RawValueParser());
            if (armyMap != null) {
                List<RalsaLioEntity.ArmyItem> armyList = new ArrayList<>();
                for (Map.Entry<String, Integer> item : armyMap.entrySet()) {
                    String key = item.getKey();
                    int value = (int) item.getValue();
                    // Zero and negative counts are left out of both the list and the sum; for
                    // {"a":5,"b":0,"c":3} the list holds a and c and the sum is 8.
                    if (value > 0) {
                        armyAmount += value;
                        RalsaLioEntity.ArmyItem armyItem = new RalsaLioEntity.ArmyItem();
                        armyItem.setType(key);
                        armyItem.setCount(value);
                        armyList.add(armyItem);
                    }
                }
                entity.setArmy(armyList);
            }
        }
        entity.setArmyCargoCapacity(JsonUtils.getLong(json, "armyCargoCapacity"));
        entity.setCollected(JsonUtils.getLong(json, "collected"));
        entity.setCollectedPerSecond(JsonUtils.getLong(json, "collectedPerSecond"));


        // falls back to the summed unit counts when no army amount is given
        JsonPrimitive armyAmountPrim = JsonUtils.getPrimitive(json, "armyAmount");
        // A present "armyAmount" of 0 is treated like an absent one: with the example above, 0 or
        // no value gives 8, while 12 gives 12.
        int armyAmountValue =  armyAmountPrim != null ? armyAmountPrim.getAsInt() : 0;
        entity.setArmyAmount(armyAmountValue != 0 ? armyAmountValue : armyAmount);

        // Both arrays use the same PricePack layout; each key has its own converter class, but
        // both delegate to parsePricePack.
        entity.setBoostPrice((RalsaLioEntity.PricePack[]) JsonUtils.getArray(json, "boostPrice", new BoostPriceParser(this)));
        entity.setFortifyPrice((RalsaLioEntity.PricePack[]) JsonUtils.getArray(json, "fortifyPrice", new FortifyPriceParser(this)));

        // The boost, fortify and recall flags each default to false when their key is absent.
        JsonPrimitive canUseBoost = JsonUtils.getPrimitive(json, "canUseBoost");
        entity.setCanUseBoost(canUseBoost != null ? canUseBoost.getAsBoolean() : false);

        JsonPrimitive canUseFortify = JsonUtils.getPrimitive(json, "canUseFortify");
        entity.setCanUseFortify(canUseFortify != null ? canUseFortify.getAsBoolean() : false);

        JsonPrimitive canRecall = JsonUtils.getPrimitive(json, "canRecall");
        entity.setCanRecall(canRecall != null ? canRecall.getAsBoolean() : false);

        JsonPrimitive allianceUserName = JsonUtils.getPrimitive(json, "allianceUserName");
        entity.setAllianceUserName(allianceUserName != null ? allianceUserName.getAsString() : null);

        JsonPrimitive allianceUserId = JsonUtils.getPrimitive(json, "allianceUserId");
        entity.setAllianceUserId(allianceUserId != null ? allianceUserId.getAsInt() : 0);

        JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(json, "availableDiamonds");
        entity.setAvailableDiamonds(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);
        return entity;
    }
}
