/*
 * Converts one element of the independentCities array into an
 * EspionageAllTabEntity.IndependentCitiesItem, copying id, level, distance, spyCount, name, x and
 * y. Numeric fields fall back to 0 and the name to null when getPrimitive returns null for the
 * key. EspionageAllTabDeserializer hands a new instance to JsonUtils.getArray on each parse.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

class IndependentCitiesDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException if an array element is not a JSON object,
        // e.g. a bare number, so one malformed element aborts the conversion.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        EspionageAllTabEntity.IndependentCitiesItem independentCitiesItem = new EspionageAllTabEntity.IndependentCitiesItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(  jsonObject, "id");
        // Gson's getAsInt also parses string primitives, so "12" becomes 12. A fractional number
        // such as 3.7 is truncated to 3, and a non-numeric string throws NumberFormatException.
        independentCitiesItem.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive levelPrimitive = JsonUtils.getPrimitive(  jsonObject, "level");
        independentCitiesItem.setLevel(levelPrimitive != null ? levelPrimitive.getAsInt() : 0);
        JsonPrimitive distancePrimitive = JsonUtils.getPrimitive(  jsonObject, "distance");
        independentCitiesItem.setDistance(distancePrimitive != null ? distancePrimitive.getAsInt() : 0);
        JsonPrimitive spyCountPrimitive = JsonUtils.getPrimitive(  jsonObject, "spyCount");
        independentCitiesItem.setSpyCount(spyCountPrimitive != null ? spyCountPrimitive.getAsInt() : 0);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(  jsonObject, "name");
        independentCitiesItem.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        JsonPrimitive xPrimitive = JsonUtils.getPrimitive(  jsonObject, "x");
        // After this fallback, a coordinate of 0 cannot be told apart from a missing x or y key.
        independentCitiesItem.setX(xPrimitive != null ? xPrimitive.getAsInt() : 0);
        JsonPrimitive yPrimitive = JsonUtils.getPrimitive(  jsonObject, "y");
        independentCitiesItem.setY(yPrimitive != null ? yPrimitive.getAsInt() : 0);
        return independentCitiesItem;
    }

    public IndependentCitiesDeserializer() {}
}
