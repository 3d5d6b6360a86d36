/*
 * Maps an annex response into an AnnexAnnexEntity made of two boolean flags and two lists,
 * terrainTypes and terrainBonuses. Each list goes through parseNodeArray with its own anonymous
 * NodeParser that turns one array element into one item object. The two array parses are
 * independent and both read from the same top-level response.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
        AnnexAnnexEntity model = new AnnexAnnexEntity();
        model.hasModifiers = getBoolean(response, "hasModifiers");
        model.hasNPC = getBoolean(response, "hasNPC");
        model.terrainTypes = parseNodeArray(response, "terrainTypes", new BaseParser.NodeParser<AnnexAnnexEntity.TerrainTypesItem>() {
            @Override
            public AnnexAnnexEntity.TerrainTypesItem parse(JsonElement node) {
                JsonObject response = node.getAsJsonObject();
                AnnexAnnexEntity.TerrainTypesItem model = new AnnexAnnexEntity.TerrainTypesItem();
                // The terrain type id is read with getString here, while AnnexTerrainsParser reads
                // its terrain id with getInt, so the two id fields cannot be swapped without
                // conversion.
                model.id = getString(response, "id");
                model.terrainName = getString(response, "terrainName");
                return model;
            }
        });
        model.terrainBonuses = parseNodeArray(response, "terrainBonuses", new BaseParser.NodeParser<AnnexAnnexEntity.TerrainBonusesItem>() {
            @Override
            public AnnexAnnexEntity.TerrainBonusesItem parse(JsonElement node) {
                // Inside this node parser, response and model refer to the bonus array element and
                // the new TerrainBonusesItem, not to the top-level response or the
                // AnnexAnnexEntity.
                JsonObject response = node.getAsJsonObject();
                AnnexAnnexEntity.TerrainBonusesItem model = new AnnexAnnexEntity.TerrainBonusesItem();
                model.text = getString(response, "text");
                model.value = getString(response, "value");
                model.isContributing = getBoolean(response, "isContributing");
                return model;
            }
        });
        return model;
    }
}
