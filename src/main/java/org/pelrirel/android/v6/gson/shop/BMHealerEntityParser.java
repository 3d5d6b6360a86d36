/*
 * Builds a BMHealerEntity from a healer response. It reads the top-level diamonds and message, the
 * per-side heal texts from the "healInfo" object and the per-side unit groups from "groups". It
 * also fills a "lastPurchase" list whose items are deserialized through the Gson context by
 * ImperialItemParser.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

import app.json.EntityParser;
import app.json.JsonUtils;

public class BMHealerEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BMHealerEntity healerEntity = new BMHealerEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        healerEntity.availableDiamonds = intValue;
        String stringValue = null;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "noArmyToHealMessage");
        if (jsonPrimitive != null) stringValue = jsonPrimitive.getAsString();
        healerEntity.noArmyToHealMessage = stringValue;
        JsonElement jsonElement = jsonObject.get("healInfo");
        // childObject is null when "healInfo" is missing, and that null is handed on to the
        // JsonUtils lookups below.
        JsonObject childObject = (jsonElement != null) ? jsonElement.getAsJsonObject() : null;
        String healInfoText = JsonUtils.getString(childObject, "attack");
        healerEntity.setAttackHealInfo(healInfoText);
        // Cleared so that a missing "defence" entry stores null rather than the attack text.
        healInfoText = null;
        jsonPrimitive = JsonUtils.getPrimitive(childObject, "defence");
        if (jsonPrimitive != null) healInfoText = jsonPrimitive.getAsString();
        healerEntity.setDefenceHealInfo(healInfoText);
        // getAsJsonObject returns null when "groups" is absent; that skips both unit groups and
        // leaves them unset.
        childObject = jsonObject.getAsJsonObject("groups");
        if (childObject != null) {
            // Each side gets its own UnitPackParser, which keeps no reference to the parser passed
            // in.
            UnitPack[] unitPacks = (UnitPack[]) JsonUtils.convertArray(childObject
                    .getAsJsonArray("attack"), new UnitPackParser(
                    this));
            healerEntity.setAttackGroup(unitPacks);
            unitPacks = (UnitPack[]) JsonUtils.convertArray(childObject
                    .getAsJsonArray("defence"), new UnitPackParser(
                    this));
            healerEntity.setDefenceGroup(unitPacks);
        }
        // A new list is always handed to setLastPurchase, so the entity never receives null here.
        ArrayList<ImperialItem> lastPurchase = new ArrayList();
        JsonUtils.fillCollection(jsonObject, "lastPurchase", new ImperialItemParser(context), lastPurchase);
        healerEntity.setLastPurchase(lastPurchase);
        return healerEntity;
    }
}
