/*
 * Builds a FoundModifiersEntity from a JSON data node. It reads the specialTerrainBonuses array
 * element by element through parseNodeArray and then the terrainId key. rootType and context are
 * unused.
 */
package org.pelrirel.android.v6.f.x.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FoundModifiersParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject node, Type rootType, JsonDeserializationContext context) {
        final FoundModifiersEntity entity = new FoundModifiersEntity();

        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        // Items carry text, value, id and isContributing.
        entity.specialTerrainBonuses = parseNodeArray(node, "specialTerrainBonuses", new BaseParser.NodeParser<FoundModifiersEntity.SpecialTerrainBonusesItem>() {
            public FoundModifiersEntity.SpecialTerrainBonusesItem parse(JsonElement element) {
                final JsonObject object = element.getAsJsonObject();
                FoundModifiersEntity.SpecialTerrainBonusesItem item = new FoundModifiersEntity.SpecialTerrainBonusesItem();
                item.text = getString(object, "text");
                item.value = getString(object, "value");
                // id is the only int on these items, and it sits beside the two strings and the
                // flag.
                item.id = getInt(object, "id");
                item.isContributing = getBoolean(object, "isContributing");
                return item;
            }
        });
        // terrainId is read with getString here, while FoundCommersialPointParser and
        // FoundMilitaryPointParser read a key of the same name with getInt.
        entity.terrainId = getString(node, "terrainId");

        return entity;
    }

}
