/*
 * Turns one JSON object into a MissionsAllianceEntity.AllianceArmyMissionsItem, for
 * MissionsAllianceDeserializer, which passes a new instance of this converter to
 * JsonUtils.getArray for the allianceArmyMissions key. Each key is fetched with
 * JsonUtils.getPrimitive and copied to one setter, with no checks between fields. A key that
 * yields no primitive leaves 0, null or false.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

class AllianceArmyMissionsItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        // getAsJsonObject is Gson's checked cast: an element that is an array or a primitive makes
        // it throw IllegalStateException, so this converter accepts only objects.
        final JsonObject json = jsonElement.getAsJsonObject();
        MissionsAllianceEntity.AllianceArmyMissionsItem item = new MissionsAllianceEntity.AllianceArmyMissionsItem();
        JsonPrimitive tempPrimitive;

        tempPrimitive = JsonUtils.getPrimitive(json, "id");
        // Only a null from getPrimitive maps to 0, so an id of 0 cannot be told apart from a
        // missing id. A present but non-numeric value such as "abc" makes getAsInt throw
        // NumberFormatException.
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
        item.setTimeLeft(timeLeft);

        tempPrimitive = JsonUtils.getPrimitive(json, "detailsAvailable");
        // The && short-circuits, so getAsBoolean runs only when a primitive was found, and a
        // missing key yields false.
        boolean detailsAvailable = tempPrimitive != null && tempPrimitive.getAsBoolean();
        item.setDetailsAvailable(detailsAvailable);

        return item;
    }

    /**
     * The converter holds no state, so one instance can serve any number of elements.
     */
    public AllianceArmyMissionsItemDeserializer() {}
}
