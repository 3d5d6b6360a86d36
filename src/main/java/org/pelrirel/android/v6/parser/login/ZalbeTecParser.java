/*
 * Builds a ZalbeTecEntity from a response's top-level scalars, an "alliances" array mapped to
 * AllianceItem objects, and an "availableChats" element whose nodes the base parseMap turns into
 * strings.
 */
package org.pelrirel.android.v6.parser.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ZalbeTecParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        ZalbeTecEntity entity = new ZalbeTecEntity();
        entity.message = getString(rootElement, "message");
        entity.hasAlliance = getBoolean(rootElement, "hasAlliance");
        entity.hasChangeRealm = getBoolean(rootElement, "hasChangeRealm");
        entity.availableDiamonds = getInt(rootElement, "availableDiamonds");
        entity.unreadMessagesCount = getInt(rootElement, "unreadMessagesCount");
        entity.alliances = parseNodeArray(rootElement, "alliances", new NodeParser<ZalbeTecEntity.AllianceItem>() {
            public final ZalbeTecEntity.AllianceItem parse(JsonElement node) {
                JsonObject objItem = node.getAsJsonObject();
                ZalbeTecEntity.AllianceItem allianceItem = new ZalbeTecEntity.AllianceItem();
                allianceItem.name = getString(objItem, "name");
                // The alliance id and influence are kept as strings, unlike the integer
                // castleCount.
                allianceItem.id = getString(objItem, "id");
                allianceItem.influence = getString(objItem, "influence");
                allianceItem.castleCount = getInt(objItem, "castleCount");
                return allianceItem;
            }
        });
        // rootElement.get returns null when "availableChats" is absent, and that null goes
        // straight to parseMap; a null rootElement throws NullPointerException here, since unlike
        // in InventoryItemsTabParser the root is not checked.
        entity.availableChats = parseMap(rootElement.get("availableChats"), new NodeParser() {
            public final Serializable parse(JsonElement node) {
                // getAsString turns a primitive node into text; a JsonNull or object node throws
                // UnsupportedOperationException rather than yielding null.
                return node == null ? null : node.getAsString();
            }
        });
        entity.userId = getInt(rootElement, "userId");
        return entity;
    }
}
