/*
 * Parses a list of terrains, each with its own list of bonuses, into an AnnexTerrainsEntity. The
 * outer parseNodeArray call on "terrains" uses a NodeParser that reads the scalar terrain fields.
 * That parser then calls parseNodeArray again on the terrain's "bonuses" array, so bonuses belong
 * to each terrain rather than to the response as a whole.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexTerrainsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
        AnnexTerrainsEntity model = new AnnexTerrainsEntity();
        model.terrains = parseNodeArray(response, "terrains", new BaseParser.NodeParser<AnnexTerrainsEntity.TerrainsItem>() {
            @Override
            public AnnexTerrainsEntity.TerrainsItem parse(JsonElement node) {
                JsonObject response = node.getAsJsonObject();
                AnnexTerrainsEntity.TerrainsItem model = new AnnexTerrainsEntity.TerrainsItem();
                model.name = getString(response, "name");
                model.id = getInt(response, "id");
                model.hasModifiers = getBoolean(response, "hasModifiers");
                model.modifierId = getInt(response, "modifierId");
                // The nested call gets the terrain element's object (the shadowing response), not
                // the top-level response, so each TerrainsItem receives only the bonuses listed
                // under it.
                model.bonuses = parseNodeArray(response, "bonuses", new BaseParser.NodeParser<AnnexTerrainsEntity.TerrainsItem.BonusesItem>() {
                    @Override
                    public AnnexTerrainsEntity.TerrainsItem.BonusesItem parse(JsonElement node) {
                        // At this third level, response and model are the bonus element and the
                        // new BonusesItem, shadowing both enclosing scopes.
                        JsonObject response = node.getAsJsonObject();
                        AnnexTerrainsEntity.TerrainsItem.BonusesItem model = new AnnexTerrainsEntity.TerrainsItem.BonusesItem();
                        model.text = getString(response, "text");
                        model.value = getString(response, "value");
                        model.isContributing = getBoolean(response, "isContributing");
                        return model;
                    }
                });
                return model;
            }
        });
        return model;
    }
}
