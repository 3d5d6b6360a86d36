/*
 * Converts one terrainBonuses element into DestroyCommersialPointEntity's own TerrainBonusesItem,
 * a separate nested type from the colony and military ones. It copies text and value as strings
 * and isContributing as a flag that defaults to false.
 */
package app.entity.destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity.TerrainBonusesItem;

class DestroyCommersialPointTerrainBonusAdapter implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        // The element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject obj = json.getAsJsonObject();
        TerrainBonusesItem item = new TerrainBonusesItem();
        JsonPrimitive prim = JsonUtils.getPrimitive(obj, "text");
        item.setText(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(obj, "value");
        item.setValue(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(obj, "isContributing");
        item.setIsContributing(prim != null ? prim.getAsBoolean() : false);

        return item;
    }

}
