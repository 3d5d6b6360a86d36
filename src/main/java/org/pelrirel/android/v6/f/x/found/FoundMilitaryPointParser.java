/*
 * Builds a FoundMilitaryPointEntity from a JSON data node. It reads terrainId, terrainType and the
 * terrainBonuses array, then distance, travelTime, foundationTime and an optional
 * requiredResources object. There is no special-resource or modifier step, and rootType and
 * context are never read.
 */
package org.pelrirel.android.v6.f.x.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FoundMilitaryPointParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final FoundMilitaryPointEntity entity = new FoundMilitaryPointEntity();

        // terrainId is read with getInt, and terrainType, read next, is a separate string key.
        entity.terrainId = getInt(node, "terrainId");
        entity.terrainType = getString(node, "terrainType");
        // Each bonus element must be a JSON object, or getAsJsonObject throws
        // IllegalStateException. text, value and isContributing are copied into the item.
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<FoundMilitaryPointEntity.TerrainBonusesItem>() {
            public FoundMilitaryPointEntity.TerrainBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                FoundMilitaryPointEntity.TerrainBonusesItem item = new FoundMilitaryPointEntity.TerrainBonusesItem();
                item.text = getString(object, "text");
                item.value = getString(object, "value");
                item.isContributing = getBoolean(object, "isContributing");
                return item;
            }
        });
        entity.distance = getInt(node, "distance");
        entity.travelTime = getInt(node, "travelTime");
        entity.foundationTime = getInt(node, "foundationTime");
        // requiredResources is created only when getObject yields non-null. Then wood, stone, iron
        // and gold are all read through setters from that one nested object.
        JsonObject jObject = getObject(node, "requiredResources");
        if (jObject == null) {
            entity.requiredResources = null;
        } else {
            FoundMilitaryPointEntity.RequiredResources item = new FoundMilitaryPointEntity.RequiredResources();
            item.setWood(getInt(jObject, "wood"));
            item.setStone(getInt(jObject, "stone"));
            item.setIron(getInt(jObject, "iron"));
            item.setGold(getInt(jObject, "gold"));
            entity.requiredResources = item;
        }

        return entity;
    }

}
