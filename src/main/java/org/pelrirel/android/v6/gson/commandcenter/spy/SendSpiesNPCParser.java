/*
 * Builds a new SendSpiesNPCEntity from a JSON object using two reading styles. The espionage
 * levels and spy count go through getPrimitive with a 0 fallback and are set through setters. The
 * target fields are written straight into public fields through JsonUtils.getInt and getString.
 * Holdings are converted by an NpcHoldingItemConverter that keeps this call's Gson context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SendSpiesNPCParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type,
                                         JsonDeserializationContext context) {
        SendSpiesNPCEntity entity = new SendSpiesNPCEntity();
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(obj, "espionageLevel");
        entity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(obj, "spyCount");
        entity.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        // The target's own fields, which SendSpiesFragment shows (the camp's number comes as "nomadCampId").
        entity.id = JsonUtils.getInt(obj, "id");
        // The JSON key "nomadCampId" goes into barbarianCampId and is read as a string, unlike the
        // other identifiers here, which are read as ints.
        entity.barbarianCampId = JsonUtils.getString(obj, "nomadCampId");
        entity.holdingType = JsonUtils.getInt(obj, "holdingType");
        entity.distance = JsonUtils.getInt(obj, "distance");
        entity.population = JsonUtils.getInt(obj, "population");
        entity.terrainType = JsonUtils.getInt(obj, "terrainType");
        entity.level = JsonUtils.getInt(obj, "level");
        entity.spyMissionId = JsonUtils.getInt(obj, "spyMissionId");
        entity.lastReportId = JsonUtils.getInt(obj, "lastReportId");
        // The cast needs getArray to return an array whose runtime component type is HoldingItem,
        // or it throws ClassCastException.
        entity.setHoldings((HoldingItem[]) JsonUtils.getArray(obj, "holdings",
                new NpcHoldingItemConverter(this, context)));
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(obj, "espionageLevelOwn");
        // Missing levels are stored as 0, the same fallback that espionageLevel and spyCount use
        // above.
        entity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(obj, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive espionageLevelEmperor = JsonUtils.getPrimitive(obj, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(espionageLevelEmperor != null ? espionageLevelEmperor.getAsInt() : 0);
        return entity;
    }
}
