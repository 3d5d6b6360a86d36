/*
 * Parses one terrainBonuses element into a DestroyCommersialPointEntity.TerrainBonusesItem with
 * text, value and the isContributing flag. DestroyCommersialPointDeserializer creates one parser
 * per entity, and getArray calls it once for each element.
 */
package destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;

import app.gson.JsonHelper;

public final class DestroyCommersialPointTerrainBonusParser implements JsonHelper.ArrayItemFactory {
    public final DestroyCommersialPointDeserializer deserializer;

    public DestroyCommersialPointTerrainBonusParser(DestroyCommersialPointDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        JsonObject jo = jsonElement.getAsJsonObject();
        // Dereferences the owning deserializer, so a parser constructed with null throws
        // NullPointerException here, before any item is built.
        this.deserializer.getClass();
        DestroyCommersialPointEntity.TerrainBonusesItem terrainBonusesItem = new DestroyCommersialPointEntity.TerrainBonusesItem();
        terrainBonusesItem.setText(JsonHelper.getString(jo, "text"));
        terrainBonusesItem.setValue(JsonHelper.getString(jo, "value"));
        terrainBonusesItem.setContributing(JsonHelper.getBoolean(jo, "isContributing"));
        return terrainBonusesItem;
    }
}
