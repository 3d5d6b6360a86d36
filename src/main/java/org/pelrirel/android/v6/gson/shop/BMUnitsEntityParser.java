/*
 * Builds a BMUnitsEntity from a unit shop response. It reads the diamonds and purchase-limit
 * counters, a limit text and five unit pack arrays from the "groups" object. It also fills a
 * "lastPurchase" list, which ImperialItemParser3 converts through the Gson context. All unit
 * arrays go through parseUnitPacks, which wraps JsonUtils.convertArray with a UnitPackParser2.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

import app.json.EntityParser;
import app.json.JsonUtils;

public class BMUnitsEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BMUnitsEntity unitsEntity = new BMUnitsEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        // Numeric counters fall back to 0 when their keys are missing.
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitsEntity.availableDiamonds = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "dailyLimitPurchasesCount");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitsEntity.dailyLimitPurchasesCount = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "todayPurchasesCount");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        unitsEntity.todayPurchasesCount = intValue;
        String stringValue = null;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "limitInfo");
        if (jsonPrimitive != null) stringValue = jsonPrimitive.getAsString();
        unitsEntity.limitInfo = stringValue;
        // A "groups" object is required, since each category array is read from it directly with
        // no null check.
        JsonObject groups = jsonObject.getAsJsonObject("groups");
        // The infantry, cavalry, archers, siege and spy categories are converted independently.
        // Each getAsJsonArray call returns null for a missing key, and that null goes to
        // convertArray.
        UnitPack[] unitPacks = parseUnitPacks(groups
                .getAsJsonArray("infantry"));
        unitsEntity.infantry = unitPacks;
        unitPacks = parseUnitPacks(groups
                .getAsJsonArray("cavalry"));
        unitsEntity.cavalry = unitPacks;
        unitPacks = parseUnitPacks(groups
                .getAsJsonArray("archers"));
        unitsEntity.archers = unitPacks;
        unitPacks = parseUnitPacks(groups
                .getAsJsonArray("siege"));
        unitsEntity.siege = unitPacks;
        unitPacks = parseUnitPacks(groups
                .getAsJsonArray("spy"));
        unitsEntity.spy = unitPacks;
        ArrayList<ImperialItem> lastPurchase = new ArrayList();
        JsonUtils.fillCollection(jsonObject, "lastPurchase", new ImperialItemParser3(context), lastPurchase);
        unitsEntity.setLastPurchase(lastPurchase);
        return unitsEntity;
    }

    /**
     * Creates a new UnitPackParser2 for each call; that converter holds no state, so calls do not
     * affect one another.
     */
    public final UnitPack[] parseUnitPacks(JsonArray jsonArray) {
        return (UnitPack[]) JsonUtils.convertArray(jsonArray, new UnitPackParser2());
    }
}
