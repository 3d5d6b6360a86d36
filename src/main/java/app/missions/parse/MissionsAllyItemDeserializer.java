/*
 * Converts one element of the ally missions array into a MissionsAllyEntity.MissionsItem for
 * MissionsAllyDeserializer. Its key set differs from the alliance converters: id and timeLeft are
 * strings, the subtype key is all lower case, and there is no tab or detailsAvailable.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

class MissionsAllyItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        final JsonObject json = jsonElement.getAsJsonObject();
        MissionsAllyEntity.MissionsItem item = new MissionsAllyEntity.MissionsItem();
        JsonPrimitive tempPrimitive;

        tempPrimitive = JsonUtils.getPrimitive(json, "id");
        // id is a string here, so a numeric id of 42 is kept as "42", and an absent id gives null
        // rather than 0.
        String id = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setId(id);

        tempPrimitive = JsonUtils.getPrimitive(json, "fromId");
        int fromId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setFromId(fromId);

        tempPrimitive = JsonUtils.getPrimitive(json, "toId");
        int toId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setToId(toId);

        tempPrimitive = JsonUtils.getPrimitive(json, "type");
        int type = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setType(type);

        // The key is "subtype", not the "subType" used by the alliance converters, so a response
        // that sends subType leaves this at 0.
        tempPrimitive = JsonUtils.getPrimitive(json, "subtype");
        int subtype = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setSubtype(subtype);

        tempPrimitive = JsonUtils.getPrimitive(json, "from");
        String from = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setFrom(from);

        tempPrimitive = JsonUtils.getPrimitive(json, "to");
        String to = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setTo(to);

        tempPrimitive = JsonUtils.getPrimitive(json, "unitCount");
        int unitCount = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setUnitCount(unitCount);

        tempPrimitive = JsonUtils.getPrimitive(json, "timeLeft");
        // timeLeft stays a string, as in MissionDetailsDeserializer, and is null when the key is
        // absent.
        String timeLeft = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setTimeLeft(timeLeft);

        tempPrimitive = JsonUtils.getPrimitive(json, "direction");
        // direction defaults to 0 when getPrimitive returns null, so a missing direction reads the
        // same as an explicit 0.
        int direction = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setDirection(direction);

        return item;
    }

    public MissionsAllyItemDeserializer() {}
}
