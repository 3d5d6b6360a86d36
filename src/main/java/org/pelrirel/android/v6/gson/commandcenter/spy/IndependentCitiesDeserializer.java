/*
 * Converts one element of the independentCities array into an IndependentCitiesItem. It reads the
 * id, level, distance, spy count, name and x/y coordinates. Each field falls back to a default
 * when its primitive is missing, so a partial object still gives an item.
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
        // getAsJsonObject throws IllegalStateException in Gson when the element is not an object.
        // Every array entry must therefore be a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        EspionageAllTabEntity.IndependentCitiesItem independentCitiesItem = new EspionageAllTabEntity.IndependentCitiesItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(  jsonObject, "id");
        independentCitiesItem.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(  jsonObject, "level");
        independentCitiesItem.setLevel(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(  jsonObject, "distance");
        independentCitiesItem.setDistance(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(  jsonObject, "spyCount");
        independentCitiesItem.setSpyCount(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(  jsonObject, "name");
        // Only the name is nullable. Numeric fields default to 0, so a missing coordinate reads as
        // 0 rather than as absent.
        independentCitiesItem.setName(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(  jsonObject, "x");
        independentCitiesItem.setX(primitive6 != null ? primitive6.getAsInt() : 0);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(  jsonObject, "y");
        independentCitiesItem.setY(primitive7 != null ? primitive7.getAsInt() : 0);
        return independentCitiesItem;
    }

    public IndependentCitiesDeserializer() {}
}
