/*
 * Converts one entry of a holding's "garrison" array into a GarrisonItem holding a unit type
 * string and a count. An absent type gives null and an absent count gives 0.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;

class GarrisonItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // An entry that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject json = element.getAsJsonObject();
        EspionageLastReportEntity.Holding.GarrisonItem garrisonItem = new EspionageLastReportEntity.Holding.GarrisonItem();

        // The type is read with getAsString, so a numeric type such as 3 is stored as "3".
        JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
        garrisonItem.setType(type != null ? type.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(json, "count");
        garrisonItem.setCount(count != null ? count.getAsInt() : 0);

        return garrisonItem;
    }

    public GarrisonItemDeserializer() {}
}
