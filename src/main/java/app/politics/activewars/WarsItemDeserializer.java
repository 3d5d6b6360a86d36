/*
 * Turns one JSON war entry into a WarsItem by reading the optional aggressor and defender objects,
 * each with name, military points and alliance relation id, then the start and end strings. A
 * missing object or string becomes null and a missing number becomes 0, so a caller can't tell an
 * absent number from a real zero.
 */
package app.politics.activewars;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

/**
 * convert keeps no state, so one instance can serve any number of calls.
 */
class WarsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement object) {
        PoliticsActiveWarsEntity.WarsItem item = new PoliticsActiveWarsEntity.WarsItem();
        // Gson throws IllegalStateException here when the element is not a JSON object, so each
        // element must be an object.
        JsonObject itemObject = object.getAsJsonObject();
        PoliticsActiveWarsEntity.WarsItem.Aggressor aggressor = null;
        JsonElement aggressorElement = itemObject.get("aggressor");
        // A missing key and a non-object value, such as a JSON null or a string, both leave
        // aggressor null rather than an empty Aggressor.
        JsonObject aggressorObject = aggressorElement != null && aggressorElement.isJsonObject() ? aggressorElement.getAsJsonObject() : null;
        if (aggressorObject != null) {
            aggressor = new PoliticsActiveWarsEntity.WarsItem.Aggressor();
            JsonPrimitive primitive = JsonUtils.getPrimitive(aggressorObject, "name");
            aggressor.setName(primitive != null ? primitive.getAsString() : null);

            primitive = JsonUtils.getPrimitive(aggressorObject, "militaryPoints");
            // getAsInt throws NumberFormatException for a non-numeric string such as "abc", which
            // aborts the whole item.
            aggressor.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(aggressorObject, "allianceRelationId");
            aggressor.setAllianceRelationId(primitive != null ? primitive.getAsInt() : 0);
        }
        item.setAggressor(aggressor);
        PoliticsActiveWarsEntity.WarsItem.Defender defender = null;
        JsonElement defenderElement = itemObject.get("defender");
        // Same rules as the aggressor block, repeated rather than shared.
        JsonObject defenderObject = defenderElement != null && defenderElement.isJsonObject() ? defenderElement.getAsJsonObject() : null;
        if (defenderObject != null) {
            defender = new PoliticsActiveWarsEntity.WarsItem.Defender();
            JsonPrimitive primitive = JsonUtils.getPrimitive(defenderObject, "name");
            defender.setName(primitive != null ? primitive.getAsString() : null);

            primitive = JsonUtils.getPrimitive(defenderObject, "militaryPoints");
            defender.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(defenderObject, "allianceRelationId");
            defender.setAllianceRelationId(primitive != null ? primitive.getAsInt() : 0);
        }
        item.setDefender(defender);
        JsonPrimitive primitive = JsonUtils.getPrimitive(itemObject, "start");
        // start and end stay raw strings, with no date parsing here.
        item.setStart(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(itemObject, "end");
        item.setEnd(primitive != null ? primitive.getAsString() : null);

        return item;
    }
}
