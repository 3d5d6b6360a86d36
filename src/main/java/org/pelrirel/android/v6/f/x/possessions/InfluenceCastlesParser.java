/*
 * Reads an InfluenceCastlesEntity made of a realm-lord activation flag, its remaining time, and a
 * list of castles with position, alliance name, colour and influence values. The castles array is
 * mapped one element at a time through an anonymous NodeParser into CastlesItem objects.
 */
package org.pelrirel.android.v6.f.x.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class InfluenceCastlesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext gson) {
        InfluenceCastlesEntity model = new InfluenceCastlesEntity();
        model.isLordsOfTheRealmActivated = getBoolean(object, "isLordsOfTheRealmActivated");
        // The remaining time is stored as the raw int from the response, with no unit conversion
        // here.
        model.lordOfTheRealmTimeLeft = getInt(object, "lordOfTheRealmTimeLeft");
        model.castles = parseNodeArray(object, "castles", new BaseParser.NodeParser<InfluenceCastlesEntity.CastlesItem>() {
            @Override
            public InfluenceCastlesEntity.CastlesItem parse(JsonElement node) {
                JsonObject node1 = node.getAsJsonObject();
                InfluenceCastlesEntity.CastlesItem model1 = new InfluenceCastlesEntity.CastlesItem();
                // influence and totalAllianceInfluence are read with getDouble, so fractional
                // values are kept, while the coordinates are ints and the castle id is a string.
                model1.influence = getDouble(node1, "influence");
                model1.color = getString(node1, "color");
                model1.totalAllianceInfluence = getDouble(node1, "totalAllianceInfluence");
                model1.y = getInt(node1, "y");
                model1.allianceName = getString(node1, "allianceName");
                model1.id = getString(node1, "id");
                model1.x = getInt(node1, "x");
                return model1;
            }
        });
        return model;
    }
}
