/*
 * Converts one element of the governorBonuses array into a GovernorBonusesItem for
 * DestroyColonyDeserializer, copying text and value as strings and leaving each null when its key
 * is absent.
 */
package app.entity.destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.GovernorBonusesItem;

class DestroyColonyGovernorBonusAdapter implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject obj = json.getAsJsonObject();
        GovernorBonusesItem item = new GovernorBonusesItem();
        JsonPrimitive prim = JsonUtils.getPrimitive(obj, "text");
        item.setText(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(obj, "value");
        item.setValue(prim != null ? prim.getAsString() : null);

        return item;
    }

}
