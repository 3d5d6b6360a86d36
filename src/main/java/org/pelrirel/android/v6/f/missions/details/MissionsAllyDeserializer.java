/*
 * Turns the response's "missions" array into a MissionsAllyEntity. parseData creates the entity
 * and passes parseNodeArray an anonymous NodeParser, which maps each array element to one
 * MissionsItem by copying ten keys into it.
 */
package org.pelrirel.android.v6.f.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MissionsAllyDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionsAllyEntity missionsAllyEntity = new MissionsAllyEntity();
        // The list given to setMissions is whatever parseNodeArray returns for the "missions" key;
        // the callback below only defines how a single element becomes an item.
        missionsAllyEntity.setMissions(parseNodeArray(json, "missions", new NodeParser<MissionsAllyEntity.MissionsItem>() {
            @Override
            public final MissionsAllyEntity.MissionsItem parse(JsonElement element) {
                // getAsJsonObject throws IllegalStateException when the element is not a JSON
                // object, for example a bare number inside the array, so each element has to be an
                // object.
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllyEntity.MissionsItem item = new MissionsAllyEntity.MissionsItem();
                item.setId(getString(jsonObject, "id"));
                // Calls to getInt go through MissionsAllyDeserializer.this, so they resolve on the
                // enclosing parser; the unqualified getString calls use normal lookup, which
                // checks the innermost class first.
                item.setFromId(MissionsAllyDeserializer.this.getInt(jsonObject, "fromId"));
                item.setToId(MissionsAllyDeserializer.this.getInt(jsonObject, "toId"));
                item.setType(MissionsAllyDeserializer.this.getInt(jsonObject, "type"));
                item.setSubtype(MissionsAllyDeserializer.this.getInt(jsonObject, "subtype"));
                item.setFrom(getString(jsonObject, "from"));
                item.setTo(getString(jsonObject, "to"));
                item.setUnitCount(MissionsAllyDeserializer.this.getInt(jsonObject, "unitCount"));
                item.setTimeLeft(getString(jsonObject, "timeLeft"));
                item.setDirection(MissionsAllyDeserializer.this.getInt(jsonObject, "direction"));
                return item;
            }
        }));
        return missionsAllyEntity;
    }
}
