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

/**
 * Parses the chest tab: a list of chests, each with an optional resource bundle, plus the diamond
 * balance.
 */
public final class InventoryChestTabParser extends ResponseParser {
    /**
     * These resource keys come from the Unit codes when the class loads. The keys therefore follow
     * Unit rather than fixed strings.
     */
    static final String cartUnitCode = Unit.LIGHT_CART.code;
    static final String spyUnitCode = Unit.LIGHT_SPY.code;
    static final String archerUnitCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        final InventoryChestTabEntity baseEntity = new InventoryChestTabEntity();
        baseEntity.chests = parseNodeArray(rootElement, "chests", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement node) {
                return parseChest(node);
            }
        });
        baseEntity.availableDiamonds = getLong(rootElement, "availableDiamonds");
        return baseEntity;
    }

    /**
     * node must be an object. Counters are ints, and timeLeft is read as a long.
     */
    private InventoryChestTabEntity.Chest parseChest(JsonElement node) {
        JsonObject objItem = node.getAsJsonObject();
        InventoryChestTabEntity.Chest c = new InventoryChestTabEntity.Chest();
        c.id = getInt(objItem, "id");
        c.count = getInt(objItem, "count");
        c.categoryId = getInt(objItem, "categoryId");
        c.description = getString(objItem, "description");
        JsonObject objResources = getObject(objItem, "resources");
        // A missing "resources" object leaves c.resources null instead of an empty Resource, so
        // readers must null-check it.
        c.resources = objResources == null ? null : parseResource(objResources);
        c.population = getInt(objItem, "population");
        c.maxHappiness = getBoolean(objItem, "maxHappiness");
        c.canOpen = getBoolean(objItem, "canOpen");
        c.bonusHours = getInt(objItem, "bonusHours");
        c.nomadCampLevel = getInt(objItem, "nomadCampLevel");
        c.iconType = getInt(objItem, "iconType");
        c.price = getInt(objItem, "price");
        c.maxMultiplier = getInt(objItem, "maxMultiplier");
        c.timeLeft = getLong(objItem, "timeLeft");
        return c;
    }

    /**
     * Unit amounts are looked up under the Unit codes. Premium days come from the "premium" key.
     */
    private InventoryChestTabEntity.Resource parseResource(JsonObject objResources) {
        InventoryChestTabEntity.Resource r = new InventoryChestTabEntity.Resource();
        r.gold = getInt(objResources, "gold");
        r.wood = getInt(objResources, "wood");
        r.iron = getInt(objResources, "iron");
        r.stone = getInt(objResources, "stone");
        r.archers = getInt(objResources, archerUnitCode);
        r.spies = getInt(objResources, spyUnitCode);
        r.carts = getInt(objResources, cartUnitCode);
        r.premiumDays = getInt(objResources, "premium");
        return r;
    }
}
