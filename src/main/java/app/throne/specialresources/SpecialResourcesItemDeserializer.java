/*
 * Converts one element of the specialResources array into a SpecialResourcesItem, reading six flat
 * fields; an absent field becomes 0 for integers or null for strings.
 */
package app.throne.specialresources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;

class SpecialResourcesItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement object) {
        PelveTorSpecialResourcesEntity.SpecialResourcesItem item = new PelveTorSpecialResourcesEntity.SpecialResourcesItem();
        // The element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        JsonObject itemObject = object.getAsJsonObject();
        JsonPrimitive primitive = JsonUtils.getPrimitive(itemObject, "id");
        // getAsInt throws NumberFormatException if the value is a non-numeric string.
        item.setId(primitive != null ? primitive.getAsInt() : 0);

        primitive = JsonUtils.getPrimitive(itemObject, "name");
        item.setName(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(itemObject, "bonusName");
        item.setBonusName(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(itemObject, "bonusPercent");
        // Example: {"id":3,"name":"Iron"} gives id 3 and name Iron, with bonusName and holding
        // null and bonusPercent and distance 0.
        item.setBonusPercent(primitive != null ? primitive.getAsInt() : 0);

        primitive = JsonUtils.getPrimitive(itemObject, "holding");
        item.setHolding(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(itemObject, "distance");
        // distance is read as an int, so a fractional JSON number is converted by Gson's getAsInt
        // rather than kept.
        item.setDistance(primitive != null ? primitive.getAsInt() : 0);
        return item;
    }
}
