/*
 * Reads one entry of the attacksUponMyAlliance array into a
 * MissionsAllianceEntity.AttacksUponMyAllianceItem, called from MissionsAllianceDeserializer
 * through JsonUtils.getArray. It reads the same keys in the same order as the alliance army
 * converter, including subType. Each value passes through JsonUtils.getPrimitive with a default of
 * 0, null or false.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

class AttacksUponMyAllianceItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        // A non-object element makes Gson throw IllegalStateException here, before any field is
        // read.
        final JsonObject json = jsonElement.getAsJsonObject();
        MissionsAllianceEntity.AttacksUponMyAllianceItem item = new MissionsAllianceEntity.AttacksUponMyAllianceItem();
        JsonPrimitive tempPrimitive;

        tempPrimitive = JsonUtils.getPrimitive(json, "id");
        // Example: {"id":7} gives id 7. It leaves fromId, toId, type, subType, direction,
        // unitCount and timeLeft at 0, leaves from, to and tab null, and sets detailsAvailable to
        // false.
        int id = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setId(id);

        tempPrimitive = JsonUtils.getPrimitive(json, "fromId");
        int fromId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setFromId(fromId);

        tempPrimitive = JsonUtils.getPrimitive(json, "toId");
        int toId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setToId(toId);

        tempPrimitive = JsonUtils.getPrimitive(json, "from");
        String from = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setFrom(from);

        tempPrimitive = JsonUtils.getPrimitive(json, "to");
        String to = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setTo(to);

        tempPrimitive = JsonUtils.getPrimitive(json, "type");
        int type = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setType(type);

        tempPrimitive = JsonUtils.getPrimitive(json, "subType");
        int subType = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        // subType is an int kept apart from type, and each defaults to 0 on its own.
        item.setSubType(subType);

        tempPrimitive = JsonUtils.getPrimitive(json, "tab");
        String tab = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        item.setTab(tab);

        tempPrimitive = JsonUtils.getPrimitive(json, "direction");
        int direction = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setDirection(direction);

        tempPrimitive = JsonUtils.getPrimitive(json, "unitCount");
        int unitCount = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        item.setUnitCount(unitCount);

        tempPrimitive = JsonUtils.getPrimitive(json, "timeLeft");
        int timeLeft = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        // timeLeft is stored as an int here, while MissionDetailsDeserializer and
        // MissionsAllyItemDeserializer read their timeLeft as a string.
        item.setTimeLeft(timeLeft);

        tempPrimitive = JsonUtils.getPrimitive(json, "detailsAvailable");
        boolean detailsAvailable = tempPrimitive != null && tempPrimitive.getAsBoolean();
        item.setDetailsAvailable(detailsAvailable);

        return item;
    }

    /**
     * The converter has no state, and MissionsAllianceDeserializer creates a new one on every
     * call.
     */
    public AttacksUponMyAllianceItemDeserializer() {}
}
