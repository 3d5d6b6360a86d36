/*
 * Builds a DestroyMilitaryPointEntity from a JSON data node. It reads terrainType, the
 * terrainBonuses array, distance, points and destroyId, and has no special-resource step. rootType
 * and context go unused.
 */
package org.pelrirel.android.v6.f.x.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DestroyMilitaryPointParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final DestroyMilitaryPointEntity entity = new DestroyMilitaryPointEntity();

        entity.terrainType = getString(node, "terrainType");
        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        // Every item gets text, value and isContributing through setters.
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<DestroyMilitaryPointEntity.TerrainBonusesItem>() {
            public DestroyMilitaryPointEntity.TerrainBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                DestroyMilitaryPointEntity.TerrainBonusesItem item = new DestroyMilitaryPointEntity.TerrainBonusesItem();
                item.setText(getString(object, "text"));
                item.setValue(getString(object, "value"));
                item.setIsContributing(getBoolean(object, "isContributing"));
                return item;
            }
        });
        // These three ints are the only scalars after the terrain data, and destroyId is read
        // last, as in the other destroy parsers.
        entity.distance = getInt(node, "distance");
        entity.points = getInt(node, "points");
        entity.destroyId = getInt(node, "destroyId");

        return entity;
    }

}
