/*
 * Turns one element of a terrainModifiers array into a TerrainModifiersItem with text, value and a
 * positive flag, and MessagesSystemExpansionDeserializer passes it to JsonUtils.getArray.
 */
package galranor;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

class TerrainModifierDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement element) {
        JsonObject jTerrainModifier = element.getAsJsonObject();
        MessagesSystemExpansionEntity.TerrainModifiersItem terrainModifiersItem = new MessagesSystemExpansionEntity.TerrainModifiersItem();
        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jTerrainModifier, "text");
        terrainModifiersItem.setText(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jTerrainModifier, "value");
        terrainModifiersItem.setValue(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jTerrainModifier, "isPositive");
        // On a string primitive, getAsBoolean parses the text, so "true" in any letter case gives
        // true and any other text, including "1", gives false. A missing key also gives false.
        terrainModifiersItem.setPositive(jPrimitive != null ? jPrimitive.getAsBoolean() : false);
        return terrainModifiersItem;
    }
}
