/*
 * Turns a JSON response into an AnnexModifiersEntity that holds a list of modifier items and a
 * terrain id. parseData passes the "modifiers" array to parseNodeArray with an anonymous
 * NodeParser that maps each element to a ModifiersItem carrying text, value and id. It then reads
 * terrainId from the top-level object.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexModifiersParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
        AnnexModifiersEntity model = new AnnexModifiersEntity();
        model.modifiers = parseNodeArray(response, "modifiers", new BaseParser.NodeParser<AnnexModifiersEntity.ModifiersItem>() {
            @Override
            public AnnexModifiersEntity.ModifiersItem parse(JsonElement node) {
                // Gson's getAsJsonObject throws IllegalStateException if the element is not a JSON
                // object. The local response and model shadow the outer method's variables, so
                // here they mean the array element and the new item.
                JsonObject response = node.getAsJsonObject();
                AnnexModifiersEntity.ModifiersItem model = new AnnexModifiersEntity.ModifiersItem();
                model.text = getString(response, "text");
                model.value = getString(response, "value");
                model.id = getInt(response, "id");
                return model;
            }
        });
        model.terrainId = getInt(response, "terrainId");
        return model;
    }
}
