/*
 * Lets JsonHelper hand each element of the alliance missions array to
 * MissionsParser.parseAllianceItem.
 */
package app.missions.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

public final class AllianceItemParser implements JsonHelper.ArrayItemFactory {

    public final MissionsParser missionsParser;

    public AllianceItemParser(MissionsParser missionsParser) {
        this.missionsParser = missionsParser;
    }

    @Override
    public Serializable deserialize(JsonElement json) {
        // Gson throws IllegalStateException here if the element is not a JSON object.
        JsonObject obj = json.getAsJsonObject();
        return missionsParser.parseAllianceItem(obj);
    }
}
