/*
 * Converts one entry of a holding's infiltratedAlliances array into an InfiltratedAlliancesItem.
 * It reads missionId, id, name, spyCount and espionageLevel, falling back to 0 or null.
 * CounterEspionageHoldingsItemParser supplies it to JsonUtils.getArray, which calls it for each
 * element.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.json.JsonUtils;

class InfiltratedAlliancesItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement src) {
        // Each element must be a JSON object; for anything else getAsJsonObject throws
        // IllegalStateException.
        JsonObject jsonObject = src.getAsJsonObject();
        CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "missionId");
        item.setMissionId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // missionId and id are separate keys, and both are read as int. A string id that is not an
        // integer throws NumberFormatException, unlike the holding id, which is read as a string.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        item.setId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        item.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "spyCount");
        item.setSpyCount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
        item.setEspionageLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return item;
    }

    public InfiltratedAlliancesItemParser() {
    }
}
