/*
 * Converts one element of the playerRealms array into a WelbeRixEntity.PlayerRealmsItem with an
 * id, a name and a diamond count, plus two optional lists. ioItems elements are collected into a
 * new ArrayList through ImperialItemElementParser. hiddenItemTypes is deserialized to int[] by the
 * Gson context stored at construction. Each optional list is set only when its key exists,
 * otherwise the item's default stays.
 */
package app.welberix;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;

class PlayerRealmItemParser implements JsonUtils.ElementConverter {
    /**
     * The Gson context from the enclosing deserialization, reused for the nested ioItems converter
     * and for hiddenItemTypes.
     */
    public final JsonDeserializationContext context;

    public PlayerRealmItemParser(WelbeRixDeserializer deserializer, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        int value;
        JsonObject origin = jsonElement.getAsJsonObject();
        WelbeRixEntity.PlayerRealmsItem item = new WelbeRixEntity.PlayerRealmsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "id");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;

        item.setId(value);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(origin, "name");
        String name = null;
        if (primitive2 != null) {
            name = primitive2.getAsString();
        }

        item.setName(name);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(origin, "diamonds");
        if (primitive3 != null) {
            value = primitive3.getAsInt();
        } else value = 0;

        item.setDiamonds(value);
        // When ioItems is absent, setIoItems is never called, which differs from writing an empty
        // list.
        boolean hasIoItems = origin.has("ioItems");
        if (hasIoItems) {
            ArrayList arrayList = new ArrayList();
            JsonUtils.fillCollection(origin, "ioItems", new ImperialItemElementParser(this.context), arrayList);
            item.setIoItems(arrayList);
        }
        boolean hasHiddenItemTypes = origin.has("hiddenItemTypes");
        if (hasHiddenItemTypes) {
            // getAsJsonArray fails if hiddenItemTypes is present but is not a JSON array, for
            // example when it is JSON null.
            item.setHiddenItemTypes((int[]) this.context.deserialize(origin.getAsJsonArray("hiddenItemTypes"), int[].class));
        }
        return item;
    }
}
