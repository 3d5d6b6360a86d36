/*
 * Builds a BMResourceEntity from a resource shop response. It reads the diamonds and
 * purchase-limit counters as ints, plus a limit text. It then reads four resource pack arrays from
 * the "packs" object and a "lastPurchase" list, which ImperialItemParser2 converts through the
 * Gson context.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class BMResourceEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BMResourceEntity resourceEntity = new BMResourceEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        // Each counter defaults to 0 when its key is missing, and Gson parses a numeric string
        // such as "5" into 5.
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourceEntity.availableDiamonds = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "dailyLimitPurchasesCount");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourceEntity.dailyLimitPurchasesCount = intValue;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "todayPurchasesCount");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        resourceEntity.todayPurchasesCount = intValue;
        String stringValue = null;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "limitInfo");
        if (jsonPrimitive != null) stringValue = jsonPrimitive.getAsString();
        resourceEntity.limitInfo = stringValue;
        // "packs" must be present as an object here, because its arrays are read from it with no
        // null check.
        JsonObject packs = jsonObject.getAsJsonObject("packs");
        // The wood, iron, stone and gold arrays are converted the same way. Each uses a new
        // ResourcePackParser, which returns null for null elements.
        BMResourceEntity.ResourcePack[] resourcePacks = (BMResourceEntity.ResourcePack[]) JsonUtils.convertArray(packs
                .getAsJsonArray("wood"), new ResourcePackParser(this));
        resourceEntity.woodPacks = resourcePacks;
        resourcePacks = (BMResourceEntity.ResourcePack[]) JsonUtils.convertArray(packs
                .getAsJsonArray("iron"), new ResourcePackParser(this));
        resourceEntity.ironPacks = resourcePacks;
        resourcePacks = (BMResourceEntity.ResourcePack[]) JsonUtils.convertArray(packs
                .getAsJsonArray("stone"), new ResourcePackParser(this));
        resourceEntity.stonePacks = resourcePacks;
        resourcePacks = (BMResourceEntity.ResourcePack[]) JsonUtils.convertArray(packs
                .getAsJsonArray("gold"), new ResourcePackParser(this));
        resourceEntity.goldPacks = resourcePacks;
        // A new list is always passed on, so setLastPurchase never receives null.
        ArrayList<ImperialItem> lastPurchase = new ArrayList();
        JsonUtils.fillCollection(jsonObject, "lastPurchase", new ImperialItemParser2(context), lastPurchase);
        resourceEntity.setLastPurchase(lastPurchase);
        return resourceEntity;
    }
}
