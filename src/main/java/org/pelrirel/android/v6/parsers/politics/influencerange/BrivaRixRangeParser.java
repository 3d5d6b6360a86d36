/*
 * Builds a BrivaRixRangeEntity from the top-level currentLordsOfRealm, lordsFor and
 * allianceRelationId values plus an alliances array. parseNodeArray maps each element of that
 * array through the anonymous NodeParser to an AlliancesItem with name, percent, castles and id.
 */
package org.pelrirel.android.v6.parsers.politics.influencerange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BrivaRixRangeParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext paramJsonDeserializationContext) {
        BrivaRixRangeEntity enty = new BrivaRixRangeEntity();
        enty.currentLordsOfRealm = getString(json, "currentLordsOfRealm");
        enty.lordsFor = getInt(json, "lordsFor");
        enty.allianceRelationId = getInt(json, "allianceRelationId");
        // The typed NodeParser lets the result of parseNodeArray be assigned without the array
        // cast that the raw parsers in the wars files need.
        enty.alliances = parseNodeArray(json, "alliances", new BaseParser.NodeParser<BrivaRixRangeEntity.AlliancesItem>() {
            @Override
            public BrivaRixRangeEntity.AlliancesItem parse(JsonElement element) {
                JsonObject alliancesObj = element.getAsJsonObject();
                BrivaRixRangeEntity.AlliancesItem alliancesItem = new BrivaRixRangeEntity.AlliancesItem();
                alliancesItem.name = getString(alliancesObj, "name");
                // percent is the only value here read as a double, and the JSON key id is stored
                // in the field allianceId.
                alliancesItem.percent = getDouble(alliancesObj, "percent");
                alliancesItem.castles = getInt(alliancesObj, "castles");
                alliancesItem.allianceId = getInt(alliancesObj, "id");
                return alliancesItem;
            }
        });
        return enty;
    }
}
