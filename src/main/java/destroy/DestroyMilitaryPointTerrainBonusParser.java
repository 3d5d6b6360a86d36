/*
 * Parses one terrainBonuses element of a military point JSON object into a
 * DestroyMilitaryPointEntity.TerrainBonusesItem holding text, value and isContributing.
 * DestroyMilitaryPointDeserializer creates it, and getArray invokes it once for each element.
 */
package destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;

import app.gson.JsonHelper;

public final class DestroyMilitaryPointTerrainBonusParser implements JsonHelper.ArrayItemFactory {
    public final DestroyMilitaryPointDeserializer deserializer;

    public DestroyMilitaryPointTerrainBonusParser(DestroyMilitaryPointDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException for a non-object element, so a single bad
        // entry stops parsing of the whole array.
        JsonObject jo = jsonElement.getAsJsonObject();
        // Throws NullPointerException when the parser was built with a null deserializer.
        this.deserializer.getClass();
        DestroyMilitaryPointEntity.TerrainBonusesItem terrainBonusesItem = new DestroyMilitaryPointEntity.TerrainBonusesItem();
        terrainBonusesItem.setText(JsonHelper.getString(jo, "text"));
        terrainBonusesItem.setValue(JsonHelper.getString(jo, "value"));
        terrainBonusesItem.setContributing(JsonHelper.getBoolean(jo, "isContributing"));
        return terrainBonusesItem;
    }
}
