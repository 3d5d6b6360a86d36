/*
 * Converts one element of an item's requirements array into a RequirementsItem with an id, a level
 * and a name.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

class RequirementsItemDeserializer implements JsonUtils.ElementConverter<BuildScreenEntity.ItemsItem.RequirementsItem> {
    public RequirementsItemDeserializer() {
    }

    @Override 
    public final BuildScreenEntity.ItemsItem.RequirementsItem convert(JsonElement jsonElement) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        BuildScreenEntity.ItemsItem.RequirementsItem requirementsItem = new BuildScreenEntity.ItemsItem.RequirementsItem();
        // Each key falls back to 0 or null. An element with none of these keys still yields a
        // non-null RequirementsItem, and the enclosing array still makes the parent item's
        // hasMissing true because it is non-null.
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "id");
        requirementsItem.setId(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "level");
        requirementsItem.setLevel(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(asJsonObject, "name");
        requirementsItem.setName(primitive3 != null ? primitive3.getAsString() : null);
        return requirementsItem;
    }
}
