/*
 * Converts one element of the holdings array into a HoldingsItem by copying its id, typeId and
 * name. Each element of the holding's queue array goes to a new QueueItemDeserializer2.
 * TownHallAllConstructionsParser creates one of these per parse and passes itself in.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;

class HoldingsItemDeserializer implements JsonUtils.ElementConverter {
    public final TownHallAllConstructionsParser parser;

    public HoldingsItemDeserializer(TownHallAllConstructionsParser
                                     townHallAllConstructionsParser) {
        this.parser = townHallAllConstructionsParser;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson throws IllegalStateException here when a holdings entry is not a JSON object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        TownHallAllConstructionsEntity.HoldingsItem holdingsItem = new TownHallAllConstructionsEntity.HoldingsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        // A missing id or typeId reads as 0, and a missing name stays null.
        holdingsItem.setId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "typeId");
        holdingsItem.setTypeId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(asJsonObject, "name");
        String name = null;
        if (primitive != null) {
            name = primitive.getAsString();
        }
        holdingsItem.setName(name);
        // The queue array is converted element by element, and the cast expects JsonUtils.getArray
        // to build an array of QueueItem.
        holdingsItem.setQueue(
                (TownHallAllConstructionsEntity.HoldingsItem.QueueItem[]) JsonUtils.getArray(asJsonObject,
                        "queue", new QueueItemDeserializer2()));
        return holdingsItem;
    }
}
