/*
 * Converts one JSON object element into an EspionageAllTabEntity.AlliancesItem by copying the keys
 * id, name, distance and spyCount. When getPrimitive yields nothing for a key, the number is left
 * at 0 and the name at null.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

class AlliancesItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive, so every entry handed to this converter must be a JSON object.
        JsonObject json = element.getAsJsonObject();
        EspionageAllTabEntity.AlliancesItem alliancesItem = new EspionageAllTabEntity.AlliancesItem();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        alliancesItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        alliancesItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        alliancesItem.setDistance(distance != null ? distance.getAsInt() : 0);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(json, "spyCount");
        alliancesItem.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);

        return alliancesItem;
    }

    public AlliancesItemDeserializer() {}
}
