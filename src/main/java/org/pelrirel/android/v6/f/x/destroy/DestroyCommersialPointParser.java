/*
 * Builds a DestroyCommersialPointEntity from the JSON data node of a destroy response, following
 * the same steps as DestroyColonyParser but with fewer fields. Scalars come from fixed keys
 * through the inherited getters, the optional specialResource object becomes a nested
 * SpecialResource, and terrainBonuses is parsed element by element through parseNodeArray. There
 * are no governor bonuses and no population or travel-time fields, and rootType and context go
 * unused.
 */
package org.pelrirel.android.v6.f.x.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DestroyCommersialPointParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final DestroyCommersialPointEntity entity = new DestroyCommersialPointEntity();

        // The flag is read from "hasSpecialTerrainBonus", not the "hasSpecialResourceBonus" key
        // that the colony parsers use, so a change to either key must be made per parser.
        entity.hasSpecialTerrainBonus = getBoolean(node, "hasSpecialTerrainBonus");
        JsonObject jObject = getObject(node, "specialResource");
        // A null result from getObject leaves specialResource null, and no nested object is
        // created.
        if (jObject == null) {
            entity.specialResource = null;
        } else {
            DestroyCommersialPointEntity.SpecialResource item = new DestroyCommersialPointEntity.SpecialResource();
            item.setName(getString(jObject, "name"));
            item.setDescription(getString(jObject, "description"));
            item.specialResourceNameId = getInt(jObject, "specialResourceNameId");
            entity.specialResource = item;
        }
        entity.terrainType = getString(node, "terrainType");
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<DestroyCommersialPointEntity.TerrainBonusesItem>() {
            public DestroyCommersialPointEntity.TerrainBonusesItem parse(JsonElement element) {
                // getAsJsonObject throws IllegalStateException if an element is not a JSON object,
                // so each terrainBonuses entry must be an object.
                final JsonObject object = element.getAsJsonObject();
                DestroyCommersialPointEntity.TerrainBonusesItem item = new DestroyCommersialPointEntity.TerrainBonusesItem();
                item.setText(getString(object, "text"));
                item.setValue(getString(object, "value"));
                item.setIsContributing(getBoolean(object, "isContributing"));
                return item;
            }
        });
        // The parse ends with distance, points and destroyId only; the colony variant also reads
        // population and travel time here.
        entity.distance = getInt(node, "distance");
        entity.points = getInt(node, "points");
        entity.destroyId = getInt(node, "destroyId");

        return entity;
    }

}
