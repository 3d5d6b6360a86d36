/*
 * Builds a FoundCommersialPointEntity from a JSON data node. It reads terrainId and modifierId as
 * ints and an optional specialResource object. Then it reads terrainType, the terrainBonuses
 * array, distance, travelTime and foundationTime, and finally an optional requiredResources
 * object. Each optional object becomes a nested entity only when getObject yields non-null, and
 * otherwise the field is left null. rootType and context are unused.
 */
package org.pelrirel.android.v6.f.x.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FoundCommersialPointParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final FoundCommersialPointEntity entity = new FoundCommersialPointEntity();

        // terrainId and modifierId are both read with getInt at the top of the parse, before any
        // nested object.
        entity.terrainId = getInt(node, "terrainId");
        entity.modifierId = getInt(node, "modifierId");
        // With a null getObject result no SpecialResource is created, and specialResource is set
        // to null.
        JsonObject jObject = getObject(node, "specialResource");
        if (jObject == null) {
            entity.specialResource = null;
        } else {
            FoundCommersialPointEntity.SpecialResource item = new FoundCommersialPointEntity.SpecialResource();
            item.id = getInt(jObject, "id");
            item.setName(getString(jObject, "name"));
            item.setDescription(getString(jObject, "description"));
            entity.specialResource = item;
        }
        entity.terrainType = getString(node, "terrainType");
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<FoundCommersialPointEntity.TerrainBonusesItem>() {
            public FoundCommersialPointEntity.TerrainBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                FoundCommersialPointEntity.TerrainBonusesItem item = new FoundCommersialPointEntity.TerrainBonusesItem();
                // Each element must be a JSON object, or getAsJsonObject throws
                // IllegalStateException. text, value and isContributing are assigned directly to
                // the item's fields.
                item.text = getString(object, "text");
                item.value = getString(object, "value");
                item.isContributing = getBoolean(object, "isContributing");
                return item;
            }
        });
        entity.distance = getInt(node, "distance");
        entity.travelTime = getInt(node, "travelTime");
        entity.foundationTime = getInt(node, "foundationTime");
        // A null requiredResources object leaves the field null instead of holding an item with
        // zero costs.
        JsonObject jObject2 = getObject(node, "requiredResources");
        if (jObject2 == null) {
            entity.requiredResources = null;
        } else {
            FoundCommersialPointEntity.RequiredResources item = new FoundCommersialPointEntity.RequiredResources();
            // The four costs go through setters here, unlike FoundColonyParser, which assigns the
            // same fields directly.
            item.setWood(getInt(jObject2, "wood"));
            item.setStone(getInt(jObject2, "stone"));
            item.setIron(getInt(jObject2, "iron"));
            item.setGold(getInt(jObject2, "gold"));
            entity.requiredResources = item;
        }

        return entity;
    }

}
