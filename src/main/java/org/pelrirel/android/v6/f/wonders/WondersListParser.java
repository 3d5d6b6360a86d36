/*
 * Parses a list response into a WondersListEntity whose wonders field holds one WondersItem per
 * element of the wonders array, each with an id, name, two levels and a state image.
 */
package org.pelrirel.android.v6.f.wonders;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class WondersListParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        WondersListEntity wondersListEntity = new WondersListEntity();
        // Each element supplies only summary fields; description, owner, resource and coordinates
        // are read only by WonderParser, from its wonder object.
        wondersListEntity.wonders = parseNodeArray(json, "wonders", new BaseParser.NodeParser<WondersListEntity.WondersItem>() {
            @Override
            public final WondersListEntity.WondersItem parse(JsonElement element) {
                // A non-object element makes getAsJsonObject throw IllegalStateException, which
                // ends the whole parse.
                JsonObject node = element.getAsJsonObject();
                WondersListEntity.WondersItem wondersItem = new WondersListEntity.WondersItem();
                wondersItem.id = getInt(node, "id");
                wondersItem.name = getString(node, "name");
                wondersItem.currentMaxLevel = getInt(node, "currentMaxLevel");
                wondersItem.ownLevel = getInt(node, "ownLevel");
                wondersItem.stateImage = getInt(node, "stateImage");
                return wondersItem;
            }
        });
        return wondersListEntity;
    }
}
