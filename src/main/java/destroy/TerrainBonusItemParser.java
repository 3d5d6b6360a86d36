/*
 * Parses one terrainBonuses element of a colony JSON object into a
 * DestroyColonyEntity.TerrainBonusesItem with text, value and isContributing.
 * DestroyColonyDeserializer constructs it with itself, and getArray calls it once for each
 * element.
 */
package destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

import app.gson.JsonHelper;

public final class TerrainBonusItemParser implements JsonHelper.ArrayItemFactory {
    public final DestroyColonyDeserializer deserializer;

    public TerrainBonusItemParser(DestroyColonyDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // A primitive, array or JSON null element makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jo = jsonElement.getAsJsonObject();
        // Throws NullPointerException if the parser was constructed with a null deserializer.
        this.deserializer.getClass();
        DestroyColonyEntity.TerrainBonusesItem terrainBonusesItem = new DestroyColonyEntity.TerrainBonusesItem();
        terrainBonusesItem.setText(JsonHelper.getString(jo, "text"));
        terrainBonusesItem.setValue(JsonHelper.getString(jo, "value"));
        terrainBonusesItem.setContributing(JsonHelper.getBoolean(jo, "isContributing"));
        return terrainBonusesItem;
    }
}
