/*
 * Parses one object of the researches array with TechCalcDeserializer.parseItem, the same mapping
 * BuildingItemReader applies to buildings.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class ResearchItemReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return TechCalcDeserializer.parseItem(jsonElement.getAsJsonObject());
    }
}
