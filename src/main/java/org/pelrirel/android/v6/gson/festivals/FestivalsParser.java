/*
 * Parses the festivals screen into a FestivalsEntity. Gold is read as a long, diamonds as an int
 * defaulting to 0, the "provinces" array through ProvinceItemParser, and the "ioItems" array of
 * inventory items.
 */
package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        FestivalsEntity festivalsEntity = new FestivalsEntity();
        festivalsEntity.setGold(JsonUtils.getLong(jsonObject, "gold"));
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "diamonds");
        festivalsEntity.setDiamonds(primitive != null ? primitive.getAsInt() : 0);
        festivalsEntity.setProvinces((FestivalsEntity.ProvincesItem[]) JsonUtils.getArray(jsonObject, "provinces", new ProvinceItemParser()));
        festivalsEntity.setIoItems((ImperialItem[]) JsonUtils.getArray(jsonObject, "ioItems", new ImperialItemParser(jsonDeserializationContext)));
        // When "ioItems" exists, the array just set is replaced by one that the shared EntityGson
        // instance builds from the same JSON. The final items therefore come from that instance's
        // own type adapters, not from the context passed in.
        if (jsonObject.has("ioItems")) {
            festivalsEntity.setIoItems((ImperialItem[]) EntityGson.getGson().fromJson(jsonObject.get("ioItems"), new TypeToken<ImperialItem[]>() {
            }.getType()));
        }
        return festivalsEntity;
    }
}
