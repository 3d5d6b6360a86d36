/*
 * Builds a FoundTerrainsEntity from a JSON data node whose terrains array holds one object per
 * terrain. Each terrain element is parsed by an anonymous NodeParser. That parser reads the
 * terrain's scalar keys and then calls parseNodeArray again on the terrain object itself, so each
 * terrain gets its own bonuses list. The result is a two-level structure of TerrainsItem objects,
 * each holding BonusesItem objects. rootType and context are never read.
 */
package org.pelrirel.android.v6.f.x.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FoundTerrainsParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final FoundTerrainsEntity entity = new FoundTerrainsEntity();

        entity.terrains = parseNodeArray(node, "terrains", new BaseParser.NodeParser<FoundTerrainsEntity.TerrainsItem>() {
            public FoundTerrainsEntity.TerrainsItem parse(JsonElement element) {
                // getAsJsonObject throws IllegalStateException if a terrains element is not a JSON
                // object.
                final JsonObject object = element.getAsJsonObject();
                FoundTerrainsEntity.TerrainsItem item = new FoundTerrainsEntity.TerrainsItem();
                item.name = getString(object, "name");
                item.id = getInt(object, "id");
                item.hasModifiers = getBoolean(object, "hasModifiers");
                // modifierId is read with getInt whatever hasModifiers holds, so the entity stores
                // both values without linking them.
                item.modifierId = getInt(object, "modifierId");
                // The nested call passes the terrain object, not the root node, so the "bonuses"
                // key is looked up inside each terrain. Bonuses from one terrain never mix with
                // another's.
                item.bonuses = parseNodeArray(object, "bonuses", new BaseParser.NodeParser<FoundTerrainsEntity.TerrainsItem.BonusesItem>() {
                    public FoundTerrainsEntity.TerrainsItem.BonusesItem parse(JsonElement element2) {
                        // Each bonus element must also be a JSON object, or getAsJsonObject throws
                        // IllegalStateException inside the inner callback.
                        final JsonObject object2 = element2.getAsJsonObject();
                        FoundTerrainsEntity.TerrainsItem.BonusesItem item2 = new FoundTerrainsEntity.TerrainsItem.BonusesItem();
                        item2.text = getString(object2, "text");
                        item2.value = getString(object2, "value");
                        item2.isContributing = getBoolean(object2, "isContributing");
                        return item2;
                    }
                });
                return item;
            }
        });

        return entity;
    }

}
