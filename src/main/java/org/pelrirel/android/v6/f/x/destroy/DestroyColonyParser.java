/*
 * Builds a DestroyColonyEntity from the JSON data node of a destroy-colony response. parseData
 * copies each value from a fixed key through the inherited getBoolean, getString, getInt and
 * getObject helpers. The optional specialResource object becomes a nested SpecialResource. The
 * terrainBonuses and governorBonuses arrays go through parseNodeArray with one anonymous
 * NodeParser each, which turns a single array element into an item. The rootType and context
 * arguments are never read, and parseData stores nothing on the parser itself.
 */
package org.pelrirel.android.v6.f.x.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DestroyColonyParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final DestroyColonyEntity entity = new DestroyColonyEntity();

        entity.hasSpecialResourceBonus = getBoolean(node, "hasSpecialResourceBonus");
        JsonObject jObject = getObject(node, "specialResource");
        // When getObject yields null the field is set to null explicitly instead of relying on the
        // entity's own default, so anyone reading the entity must test specialResource before
        // using it.
        if (jObject == null) {
            entity.specialResource = null;
        } else {
            DestroyColonyEntity.SpecialResource item = new DestroyColonyEntity.SpecialResource();
            item.setName(getString(jObject, "name"));
            item.setDescription(getString(jObject, "description"));
            item.specialResourceNameId = getInt(jObject, "specialResourceNameId");
            entity.specialResource = item;
        }
        entity.terrainType = getString(node, "terrainType");
        entity.terrainBonuses = parseNodeArray(node, "terrainBonuses", new BaseParser.NodeParser<DestroyColonyEntity.TerrainBonusesItem>() {
            public DestroyColonyEntity.TerrainBonusesItem parse(JsonElement element) {
                // getAsJsonObject throws IllegalStateException from this callback if an array
                // element is not a JSON object, so only object elements are handled.
                final JsonObject object = element.getAsJsonObject();
                DestroyColonyEntity.TerrainBonusesItem item = new DestroyColonyEntity.TerrainBonusesItem();
                item.setText(getString(object, "text"));
                item.setValue(getString(object, "value"));
                item.setIsContributing(getBoolean(object, "isContributing"));
                return item;
            }
        });
        // Governor bonuses are read with text and value only; unlike terrain bonuses they have no
        // isContributing flag.
        entity.governorBonuses = parseNodeArray(node, "governorBonuses", new BaseParser.NodeParser<DestroyColonyEntity.GovernorBonusesItem>() {
            public DestroyColonyEntity.GovernorBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                DestroyColonyEntity.GovernorBonusesItem item = new DestroyColonyEntity.GovernorBonusesItem();
                item.setText(getString(object, "text"));
                item.setValue(getString(object, "value"));
                return item;
            }
        });
        entity.distance = getInt(node, "distance");
        entity.points = getInt(node, "points");
        entity.populationToReturn = getInt(node, "populationToReturn");
        // returnPopulationTo is read with getString, while the counts around it are read with
        // getInt.
        entity.returnPopulationTo = getString(node, "returnPopulationTo");
        entity.travelTime = getInt(node, "travelTime");
        entity.destroyId = getInt(node, "destroyId");

        return entity;
    }

}
