/*
 * Builds a HoldingItem from a JSON object one key at a time. Each scalar is read through
 * JsonUtils.getPrimitive, and 0, null or false is used when that call returns null. The nested
 * "missions" array is filled through a SpyMissionDeserializer that is given the same Gson context,
 * so missions are parsed with whatever adapters that context carries. A null element gives back
 * null instead of an item.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.json.JsonUtils;

/**
 * Implements the raw JsonDeserializer interface, so deserialize returns Object and callers must
 * cast the result to HoldingItem.
 */
public final class HoldingItemParser extends JsonUtils implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
        // Only a null src is guarded here. A non-object element, such as an array, still makes
        // getAsJsonObject throw.
        if (src != null) {
            JsonObject jsonObject = src.getAsJsonObject();
            HoldingItem item = new HoldingItem();
            // One jsonPrimitive variable is reused for every key. A defaulted value, such as id 0,
            // looks the same as an explicit 0 in the JSON. A non-numeric string makes getAsInt
            // throw NumberFormatException.
            JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
            item.setId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
            item.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "holdingType");
            item.setHoldingType(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            // The list is created here and passed in, so the item always gets a non-null list,
            // even when fillCollection adds nothing.
            ArrayList<SpyMission> missions = new ArrayList<SpyMission>();
            JsonUtils.fillCollection(jsonObject, "missions", new SpyMissionDeserializer(context), missions);
            item.setMissions(missions);

            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "distance");
            item.setDistance(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "number");
            item.setNumber(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "population");
            item.setPopulation(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "lastReportId");
            item.setLastReportId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "shortName");
            item.setShortName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isPillaged");
            // Flags go through getAsBoolean, so a numeric 1 gives false. Only a JSON true or the
            // string "true" sets them.
            item.setPillaged(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isFortressBroken");
            item.setFortressBroken(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isBoxed");
            item.setBoxed(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "level");
            item.setLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "terrainType");
            item.setTerrainType(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "nomadCampType");
            item.setNomadCampType(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "nomadCampId");
            item.setNomadCampId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            return item;
        }
        return null;
    }
}
