/*
 * Converts one entry of a holding's infiltratedUsers array into an InfiltratedUsersItem. It reads
 * the same five keys as InfiltratedAlliancesItemParser plus the inDynasticMarriage flag. Integers
 * default to 0, the name to null and the flag to false.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.json.JsonUtils;

class InfiltratedUsersItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement src) {
        JsonObject jsonObject = src.getAsJsonObject();
        CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
        // Without the key, missionId becomes 0, so such an entry cannot be distinguished from one
        // with mission id 0.
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "missionId");
        item.setMissionId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        item.setId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        item.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "spyCount");
        item.setSpyCount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
        item.setEspionageLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // This flag is read only for users; the alliance item parser has no such key. Text other
        // than true, in any letter case, yields false.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "inDynasticMarriage");
        item.setInDynasticMarriage(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        return item;
    }

    public InfiltratedUsersItemParser() {
    }
}
