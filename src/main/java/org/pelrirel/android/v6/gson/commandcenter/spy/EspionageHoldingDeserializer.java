/*
 * Builds an EspionageHoldingEntity from one flat JSON object, reading each primitive key in turn
 * and passing it to the matching setter. Every read follows one pattern: JsonUtils.getPrimitive
 * fetches the value, and a null result stores 0 for numbers, false for flags or null for the name.
 * No nested objects or arrays are read. The keys are independent of each other, so the order of
 * the reads does not affect the result.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;

public class EspionageHoldingDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jdc) {
        EspionageHoldingEntity entity = new EspionageHoldingEntity();

        JsonPrimitive posX = JsonUtils.getPrimitive(jsonObject, "posX");
        entity.setPosX(posX != null ? posX.getAsInt() : 0);
        JsonPrimitive posY = JsonUtils.getPrimitive(jsonObject, "posY");
        entity.setPosY(posY != null ? posY.getAsInt() : 0);
        JsonPrimitive missionId = JsonUtils.getPrimitive(jsonObject, "missionId");
        entity.setMissionId(missionId != null ? missionId.getAsInt() : 0);
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        entity.setId(id!= null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        entity.setName(name != null ? name.getAsString() : null);
        JsonPrimitive distance = JsonUtils.getPrimitive(jsonObject, "distance");
        entity.setDistance(distance != null ? distance.getAsInt() : 0);
       JsonPrimitive terrainType = JsonUtils.getPrimitive(jsonObject, "terrainType");
        entity.setTerrainType(terrainType != null ? terrainType.getAsInt() : 0);
        JsonPrimitive population = JsonUtils.getPrimitive(jsonObject, "population");
        entity.setPopulation(population != null ? population.getAsInt() : 0);
        JsonPrimitive isCapital = JsonUtils.getPrimitive(jsonObject, "isCapital");
        // getAsBoolean on a JSON string compares it to "true" ignoring case. So "TRUE" gives true,
        // and the number 1 or the string "yes" gives false.
        entity.setCapital(isCapital != null ? isCapital.getAsBoolean() : false);
        JsonPrimitive isPillaged = JsonUtils.getPrimitive(jsonObject, "isPillaged");
        entity.setPillaged(isPillaged != null ? isPillaged.getAsBoolean() : false);
        // The key is read exactly as "isFotressBroken", so the payload must use this spelling or
        // the flag stays false.
        JsonPrimitive isFotressBroken = JsonUtils.getPrimitive(jsonObject, "isFotressBroken");
        entity.setFotressBroken(isFotressBroken != null ? isFotressBroken.getAsBoolean() : false);
        JsonPrimitive isBoxed = JsonUtils.getPrimitive(jsonObject, "isBoxed");
        entity.setBoxed(isBoxed != null ? isBoxed.getAsBoolean() : false);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(jsonObject, "spyCount");
        entity.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        JsonPrimitive spyState = JsonUtils.getPrimitive(jsonObject, "spyState");
        entity.setSpyState(spyState != null ? spyState.getAsInt() : 0);
        JsonPrimitive travelTime = JsonUtils.getPrimitive(jsonObject, "travelTime");
        entity.setTravelTime(travelTime != null ? travelTime.getAsInt() : 0);
        JsonPrimitive lastReportId = JsonUtils.getPrimitive(jsonObject, "lastReportId");
        entity.setLastReportId(lastReportId != null ? lastReportId.getAsInt() : 0);
        // getAsInt drops any fraction, so a travel time sent as 90.7 is stored as 90.
        JsonPrimitive shortestTravelTime = JsonUtils.getPrimitive(jsonObject, "shortestTravelTime");
        entity.setShortestTravelTime(shortestTravelTime != null ? shortestTravelTime.getAsInt() : 0);
        return entity;
    }
}
