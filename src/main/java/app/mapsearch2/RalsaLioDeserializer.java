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

/**
 * Parses the detail view of a single resource depot, including its stationed army and its boost
 * and fortify price packs.
 */
public class RalsaLioDeserializer extends EntityParser {

    /**
     * Shared by the boost and fortify converters. A null element returns null. Price and id
     * default to 0, and bonus is kept as a string.
     */
    public static RalsaLioEntity.PricePack parsePricePack(RalsaLioDeserializer deserializer, JsonElement element) {
        if (element != null) {
            final JsonObject json = element.getAsJsonObject();
            RalsaLioEntity.PricePack item = new RalsaLioEntity.PricePack();

            JsonPrimitive price = JsonUtils.getPrimitive(json, "price");
            item.d(price != null ? price.getAsInt() : 0);

            JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
            item.c(id != null ? id.getAsInt() : 0);

            JsonPrimitive bonus = JsonUtils.getPrimitive(json, "bonus");
            item.b(bonus != null ? bonus.getAsString() : null);

            return item;
        }
        return null;
    }


    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        RalsaLioEntity entity = new RalsaLioEntity();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "campId");
        entity.S0(id != null ? id.getAsInt() : 0);
        JsonPrimitive resType = JsonUtils.getPrimitive(json, "resType");
        entity.h1(resType != null ? resType.getAsInt() : 0);
        JsonPrimitive campLevel = JsonUtils.getPrimitive(json, "campLevel");
        entity.U0(campLevel != null ? campLevel.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        entity.g1(name != null ? name.getAsString() : null);
        JsonPrimitive totalAmount = JsonUtils.getPrimitive(json, "totalAmount");
        entity.i1(totalAmount != null ? totalAmount.getAsInt() : 0);
        JsonPrimitive totalLeftAmount = JsonUtils.getPrimitive(json, "totalLeftAmount");
        entity.j1(totalLeftAmount != null ? totalLeftAmount.getAsInt() : 0);
        JsonPrimitive busynessType = JsonUtils.getPrimitive(json, "busynessType");
        entity.R0(busynessType != null ? busynessType.getAsInt() : 0);
        long maxArmyAmount = JsonUtils.getLong(json, "maxArmyAmount");
        entity.f1(maxArmyAmount);
        // Sum of the positive unit counts from "army". For example, {"a":5,"b":0,"c":3} keeps two
        // items and sums to 8.
        int armyAmount = 0;
        // Without an "army" key, no list is passed on at all and the sum stays 0.
        if (json.has("army")) {
            Map<String, Integer> armyMap = JsonUtils.getMap(json.get("army"), new RawValueParser());
            if (armyMap != null) {
                List<RalsaLioEntity.ArmyItem> armyList = new ArrayList<>();
                for (Map.Entry<String, Integer> item : armyMap.entrySet()) {
                    String key = item.getKey();
                    int value = (int) item.getValue();
                    // Zero or negative counts are dropped from both the list and the sum.
                    if (value > 0) {
                        armyAmount += value;
                        RalsaLioEntity.ArmyItem armyItem = new RalsaLioEntity.ArmyItem();
                        armyItem.b(key);
                        armyItem.a(value);
                        armyList.add(armyItem);
                    }
                }
                entity.L0(armyList);
            }
        }
        entity.N0(JsonUtils.getLong(json, "armyCargoCapacity"));
        entity.b1(JsonUtils.getLong(json, "collected"));
        entity.d1(JsonUtils.getLong(json, "collectedPerSecond"));


        // falls back to the summed unit counts when no army amount is given
        JsonPrimitive armyAmountPrim = JsonUtils.getPrimitive(json, "armyAmount");
        // Only a nonzero "armyAmount" is used. An explicit 0 falls through to the summed counts,
        // the same as an absent key.
        int armyAmountValue =  armyAmountPrim != null ? armyAmountPrim.getAsInt() : 0;
        entity.M0(armyAmountValue != 0 ? armyAmountValue : armyAmount);

        entity.Q0((RalsaLioEntity.PricePack[]) JsonUtils.getArray(json, "boostPrice", new BoostPriceParser(this)));
        entity.e1((RalsaLioEntity.PricePack[]) JsonUtils.getArray(json, "fortifyPrice", new FortifyPriceParser(this)));

        // The three permission flags below read as false when absent, so a missing key means not
        // allowed.
        JsonPrimitive canUseBoost = JsonUtils.getPrimitive(json, "canUseBoost");
        entity.W0(canUseBoost != null ? canUseBoost.getAsBoolean() : false);

        JsonPrimitive canUseFortify = JsonUtils.getPrimitive(json, "canUseFortify");
        entity.Z0(canUseFortify != null ? canUseFortify.getAsBoolean() : false);

        JsonPrimitive canRecall = JsonUtils.getPrimitive(json, "canRecall");
        entity.V0(canRecall != null ? canRecall.getAsBoolean() : false);

        JsonPrimitive allianceUserName = JsonUtils.getPrimitive(json, "allianceUserName");
        entity.K0(allianceUserName != null ? allianceUserName.getAsString() : null);

        JsonPrimitive allianceUserId = JsonUtils.getPrimitive(json, "allianceUserId");
        entity.J0(allianceUserId != null ? allianceUserId.getAsInt() : 0);

        JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(json, "availableDiamonds");
        entity.O0(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);
        return entity;
    }
}
