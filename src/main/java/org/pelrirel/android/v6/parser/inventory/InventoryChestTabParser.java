/*
 * Parses the inventory chest tab: each element of "chests" becomes a Chest through parseChest,
 * which hands an optional nested "resources" object to parseResource, and the top-level
 * "availableDiamonds" is read as a long. The unit reward keys inside resources come from Unit
 * constants rather than literals.
 */
package org.pelrirel.android.v6.parser.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.Unit;

public final class InventoryChestTabParser extends ResponseParser {
    /**
     * These resource keys are taken from the Unit codes once, at class initialisation, so the JSON
     * keys follow whatever code each Unit constant carries.
     */
    static final String cartUnitCode = Unit.LIGHT_CART.code;
    static final String spyUnitCode = Unit.LIGHT_SPY.code;
    static final String archerUnitCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        final InventoryChestTabEntity baseEntity = new InventoryChestTabEntity();
        baseEntity.setChests(parseNodeArray(rootElement, "chests", new NodeParser<InventoryChestTabEntity.Chest>() {
            @Override
            public final InventoryChestTabEntity.Chest parse(JsonElement node) {
                return parseChest(node);
            }
        }));
        // availableDiamonds is read with getLong here, while the imperial-items response reads the
        // same key with getInt.
        baseEntity.setAvailableDiamonds(getLong(rootElement, "availableDiamonds"));
        return baseEntity;
    }

    private InventoryChestTabEntity.Chest parseChest(JsonElement node) {
        // Gson throws IllegalStateException here if a chests element is not a JSON object.
        JsonObject objItem = node.getAsJsonObject();
        InventoryChestTabEntity.Chest c = new InventoryChestTabEntity.Chest();
        c.setId(getInt(objItem, "id"));
        c.setCount(getInt(objItem, "count"));
        c.setCategoryId(getInt(objItem, "categoryId"));
        c.setDescription(getString(objItem, "description"));
        JsonObject objResources = getObject(objItem, "resources");
        // resources is optional: when getObject yields null the chest keeps a null Resource rather
        // than one with unset fields, so callers must check for null.
        c.setResources(objResources == null ? null : parseResource(objResources));
        c.setPopulation(getInt(objItem, "population"));
        c.setMaxHappiness(getBoolean(objItem, "maxHappiness"));
        c.setCanOpen(getBoolean(objItem, "canOpen"));
        c.setBonusHours(getInt(objItem, "bonusHours"));
        c.setNomadCampLevel(getInt(objItem, "nomadCampLevel"));
        c.setIconType(getInt(objItem, "iconType"));
        c.setPrice(getInt(objItem, "price"));
        c.setMaxMultiplier(getInt(objItem, "maxMultiplier"));
        // timeLeft is the only long among the chest fields.
        c.setTimeLeft(getLong(objItem, "timeLeft"));
        return c;
    }

    private InventoryChestTabEntity.Resource parseResource(JsonObject objResources) {
        InventoryChestTabEntity.Resource r = new InventoryChestTabEntity.Resource();
        r.setGold(getInt(objResources, "gold"));
        r.setWood(getInt(objResources, "wood"));
        r.setIron(getInt(objResources, "iron"));
        r.setStone(getInt(objResources, "stone"));
        r.setArchers(getInt(objResources, archerUnitCode));
        r.setSpies(getInt(objResources, spyUnitCode));
        r.setCarts(getInt(objResources, cartUnitCode));
        // The JSON key "premium" fills premiumDays.
        r.setPremiumDays(getInt(objResources, "premium"));
        return r;
    }
}
