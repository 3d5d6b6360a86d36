/*
 * Converts one entry of the counter-espionage holdings array into a
 * CounterEspionageEntity.HoldingsItem. Scalar keys fall back to null or 0. The infiltratedUsers
 * and infiltratedAlliances lists go through JsonUtils.getArray, using InfiltratedUsersItemParser
 * and InfiltratedAlliancesItemParser. The constructor stores the owning
 * CounterEspionageEntityParser in parentParser.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.json.JsonUtils;

class CounterEspionageHoldingsItemParser implements JsonUtils.ElementConverter {
    /**
     * Assigned once in the constructor; it is final, so it cannot be replaced after creation.
     */
    public final CounterEspionageEntityParser parentParser;

    public CounterEspionageHoldingsItemParser(CounterEspionageEntityParser parentParser) {
        this.parentParser = parentParser;
    }

    @Override
    public final Serializable convert(JsonElement src) {
        JsonObject jsonObject = src.getAsJsonObject();
        CounterEspionageEntity.HoldingsItem item = new CounterEspionageEntity.HoldingsItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        // The holding id is read as a string here, while the infiltrated-item parsers read their
        // ids as int. A numeric id such as 42 is stored as the text 42.
        item.setId(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        item.setType(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "number");
        item.setNumber(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "counterEspionageLevel");
        item.setCounterEspionageLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "defendingSpyCount");
        item.setDefendingSpyCount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // Fresh nested parsers are built for each holding; they have no fields, so each call
        // converts independently.
        item.setInfiltratedUsers((CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem[]) JsonUtils.getArray(jsonObject, "infiltratedUsers", new InfiltratedUsersItemParser()));
        item.setInfiltratedAlliances((CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem[]) JsonUtils.getArray(jsonObject, "infiltratedAlliances", new InfiltratedAlliancesItemParser()));
        return item;
    }
}
