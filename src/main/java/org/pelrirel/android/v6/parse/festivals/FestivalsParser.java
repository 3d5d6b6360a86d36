/*
 * Fills a FestivalsEntity from a response: gold as a long, diamonds as an int, then a provinces
 * array and an imperial-items array read from the "ioItems" key. Provinces are built field by
 * field in an anonymous NodeParser passed to parseNodeArray. Imperial items are first deserialized
 * per element through the JsonDeserializationContext given to parseData. When the key exists, they
 * are then parsed again as a whole array with the Gson instance from EntityGson, and that second
 * result is the one kept.
 */
package org.pelrirel.android.v6.parse.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FestivalsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
        FestivalsEntity festivalsEntity = new FestivalsEntity();
        // gold is the only value here read with getLong; every other number uses getInt.
        festivalsEntity.gold = getLong(jsonObject, "gold");
        festivalsEntity.diamonds = getInt(jsonObject, "diamonds");
        festivalsEntity.provinces = (FestivalsEntity.ProvincesItem[]) parseNodeArray(jsonObject, "provinces", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject provinceNode = element.getAsJsonObject();
                FestivalsEntity.ProvincesItem provincesItem = new FestivalsEntity.ProvincesItem();
                provincesItem.id = FestivalsParser.this.getInt(provinceNode, "id");
                provincesItem.name = FestivalsParser.this.getString(provinceNode, "name");
                provincesItem.iconType = FestivalsParser.this.getInt(provinceNode, "iconType");
                provincesItem.bonusHappiness = FestivalsParser.this.getInt(provinceNode, "bonusHappiness");
                provincesItem.price = FestivalsParser.this.getInt(provinceNode, "price");
                provincesItem.currentHappiness = FestivalsParser.this.getInt(provinceNode, "currentHappiness");
                provincesItem.maxHappiness = FestivalsParser.this.getInt(provinceNode, "maxHappiness");
                provincesItem.isStarted = FestivalsParser.this.getBoolean(provinceNode, "isStarted");
                provincesItem.timeLeft = FestivalsParser.this.getInt(provinceNode, "timeLeft");
                provincesItem.isSubscribed = FestivalsParser.this.getBoolean(provinceNode, "isSubscribed");
                return provincesItem;
            }
        });
        festivalsEntity.imperialItems = (ImperialItem[]) parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                // Each ioItems element goes through the context, so whatever adapters the running
                // Gson has registered for ImperialItem apply here.
                return (ImperialItem) context.deserialize(element.getAsJsonObject(), ImperialItem.class);
            }
        });
        // When present, the items are read again in one pass and replace the node-by-node result
        if (jsonObject.has("ioItems")) {
            // The anonymous TypeToken subclass keeps the array type ImperialItem[] so Gson can
            // build the whole array in one call; if the key is missing, the node-by-node result
            // stands.
            festivalsEntity.imperialItems = (ImperialItem[]) EntityGson.getGson().fromJson(jsonObject.get("ioItems"), new TypeToken<ImperialItem[]>() {
            }.getType());
        }
        return festivalsEntity;
    }
}
