/*
 * Parses one object of the buildings array through TechCalcDeserializer.parseItem. A non-object
 * element makes getAsJsonObject throw IllegalStateException.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class BuildingItemReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return TechCalcDeserializer.parseItem(jsonElement.getAsJsonObject());
    }
}
