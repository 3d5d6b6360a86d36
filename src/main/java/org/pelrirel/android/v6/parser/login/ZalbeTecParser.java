package org.pelrirel.android.v6.parser.login;

import com.google.gson.i;
import com.google.gson.k;
import com.google.gson.m;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Parses the end-of-realm screen: message, alliance and realm-change flags, counters, the alliance
 * list, available chats and the user id.
 */
public final class ZalbeTecParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(m rootElement, Type unusedType, i unusedContext) {
        ZalbeTecEntity entity = new ZalbeTecEntity();
        entity.message = getString(rootElement, "message");
        entity.hasAlliance = getBoolean(rootElement, "hasAlliance");
        entity.hasChangeRealm = getBoolean(rootElement, "hasChangeRealm");
        entity.availableDiamonds = getInt(rootElement, "availableDiamonds");
        entity.unreadMessagesCount = getInt(rootElement, "unreadMessagesCount");
        entity.alliances = parseNodeArray(rootElement, "alliances", new NodeParser() {
            public final Serializable parse(k node) {
                m objItem = node.j();
                ZalbeTecEntity.AllianceItem allianceItem = new ZalbeTecEntity.AllianceItem();
                allianceItem.name = getString(objItem, "name");
                // Alliance id and influence are kept as strings, while castleCount is an int.
                allianceItem.id = getString(objItem, "id");
                allianceItem.influence = getString(objItem, "influence");
                allianceItem.castleCount = getInt(objItem, "castleCount");
                return allianceItem;
            }
        });
        // availableChats is taken from rootElement directly, not through a getter helper. A null
        // node gives a null value rather than a call on it.
        entity.availableChats = parseMap(rootElement.c("availableChats"), new NodeParser() {
            public final Serializable parse(k node) {
                return node == null ? null : node.c();
            }
        });
        entity.userId = getInt(rootElement, "userId");
        return entity;
    }
}
