/*
 * Reads the create-or-join response into a CreateJoinAllianceEntity: it copies hasOpenedAlliances
 * and goldPrice, then maps alliancesList through an anonymous NodeParser into Alliance objects
 * holding id, name, player count and player limit.
 */
package org.pelrirel.android.v6.alliance.createalliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CreateJoinAllianceParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        CreateJoinAllianceEntity entity = new CreateJoinAllianceEntity();
        entity.hasOpenedAlliances = getBoolean(object, "hasOpenedAlliances");
        entity.goldPrice = getInt(object, "goldPrice");
        entity.alliancesList = parseNodeArray(object, "alliancesList", new NodeParser<CreateJoinAllianceEntity.Alliance>() {
            @Override
            public CreateJoinAllianceEntity.Alliance parse(JsonElement element) {
                // Null elements come back as null list entries; otherwise the element must be a
                // JSON object, since Gson's getAsJsonObject throws IllegalStateException for
                // anything else.
                if (element == null) return null;
                JsonObject object = element.getAsJsonObject();
                CreateJoinAllianceEntity.Alliance alliance = new CreateJoinAllianceEntity.Alliance();
                alliance.id = getInt(object, "id");
                // maxPlayers and players are stored side by side as separate ints, and no capacity
                // check between them is made here.
                alliance.maxPlayers = getInt(object, "maxPlayers");
                alliance.name = getString(object, "name");
                alliance.players = getInt(object, "players");
                return alliance;
            }
        });
        return entity;
    }
}
