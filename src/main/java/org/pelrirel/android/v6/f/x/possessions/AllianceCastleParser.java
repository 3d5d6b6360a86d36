/*
 * Fills an AllianceCastleEntity from a castle response. It copies identity and ownership fields
 * (name, distance, alliance id, fortress level, owner, isOwn), permission flags and a units list.
 * The units array goes through parseNodeArray with an anonymous NodeParser that produces one
 * UnitsItem per element, each holding a type, a count and a garrison flag. canAttack, canSpy and
 * canAddBookmark are read after the list, while isOwn and canDonate are read before it.
 */
package org.pelrirel.android.v6.f.x.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceCastleParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
        AllianceCastleEntity model = new AllianceCastleEntity();
        model.name = getString(response, "name");
        model.distance = getInt(response, "distance");
        model.allianceId = getInt(response, "allianceId");
        model.fortressLevel = getInt(response, "fortressLevel");
        model.owner = getString(response, "owner");
        model.isOwn = getBoolean(response, "isOwn");
        model.canDonate = getBoolean(response, "canDonate");
        // One UnitsItem is built for each array element. Entries that share the same type are not
        // merged here, and the garrison flag is kept on each entry.
        model.units = parseNodeArray(response, "units", new BaseParser.NodeParser<AllianceCastleEntity.UnitsItem>() {
            @Override
            public AllianceCastleEntity.UnitsItem parse(JsonElement node) {
                JsonObject response = node.getAsJsonObject();
                AllianceCastleEntity.UnitsItem model = new AllianceCastleEntity.UnitsItem();
                model.type = getString(response, "type");
                model.count = getInt(response, "count");
                model.isInGarrison = getBoolean(response, "isInGarrison");
                return model;
            }
        });
        model.canAttack = getBoolean(response, "canAttack");
        model.canSpy = getBoolean(response, "canSpy");
        model.canAddBookmark = getBoolean(response, "canAddBookmark");
        return model;
    }
}
