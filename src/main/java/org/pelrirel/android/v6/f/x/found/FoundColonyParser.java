/*
 * Builds a FoundColonyEntity from the JSON data node of a found-colony response. Scalars come from
 * fixed keys through the inherited getters. Two optional nested objects, specialResource and
 * requiredResources, each become a nested entity only when getObject yields non-null, and
 * otherwise stay null. terrainBonuses is parsed element by element through parseNodeArray.
 * rootType and context are never read.
 */
package org.pelrirel.android.v6.f.x.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FoundColonyParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final FoundColonyEntity entity = new FoundColonyEntity();

        // The colony flag uses the "hasSpecialResourceBonus" key, the same key as in
        // DestroyColonyParser.
        entity.hasSpecialResourceBonus = getBoolean(node, "hasSpecialResourceBonus");
        JsonObject jObject = getObject(node, "specialResource");
        if (jObject == null) {
            entity.specialResource = null;
        } else {
            FoundColonyEntity.SpecialResource item = new FoundColonyEntity.SpecialResource();
            // This SpecialResource is keyed by "id" rather than "specialResourceNameId" as in the
            // destroy parsers. id is set as a field, while name and description go through
            // setters.
            item.id = getInt(jObject, "id");
            item.setName(getString(jObject, "name"));
            item.setDescription(getString(jObject, "description"));
            entity.specialResource = item;
        }
        entity.terrainType = getString(node, "terrainType");
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<FoundColonyEntity.TerrainBonusesItem>() {
            public FoundColonyEntity.TerrainBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                FoundColonyEntity.TerrainBonusesItem item = new FoundColonyEntity.TerrainBonusesItem();
                // Terrain bonus items here are filled by direct field assignment, whereas the
                // destroy parsers use setters for the same three keys.
                item.text = getString(object, "text");
                item.value = getString(object, "value");
                item.isContributing = getBoolean(object, "isContributing");
                return item;
            }
        });
        entity.distance = getInt(node, "distance");
        entity.fromDistance = getInt(node, "fromDistance");
        entity.travelTime = getInt(node, "travelTime");
        entity.foundationTime = getInt(node, "foundationTime");
        // requiredResources is all-or-nothing: a null getObject result sets it to null; otherwise
        // all four costs (wood, stone, iron, gold) are read from the same nested object.
        JsonObject jObject2 = getObject(node, "requiredResources");
        if (jObject2 == null) {
            entity.requiredResources = null;
        } else {
            FoundColonyEntity.RequiredResources item = new FoundColonyEntity.RequiredResources();
            item.wood = getInt(jObject2, "wood");
            item.stone = getInt(jObject2, "stone");
            item.iron = getInt(jObject2, "iron");
            item.gold = getInt(jObject2, "gold");
            entity.requiredResources = item;
        }
        // freePopulation and requiredFreePopulation are read separately, and the entity only holds
        // both values.
        entity.freePopulation = getInt(node, "freePopulation");
        entity.requiredFreePopulation = getInt(node, "requiredFreePopulation");
        // modifierId is read with getString here, so the entity holds it as text;
        // FoundCommersialPointParser reads the key of the same name with getInt.
        entity.modifierId = getString(node, "modifierId");

        return entity;
    }

}
