/*
 * Builds an EspionageNPCEntity from a JSON object. The "holdings" array is converted item by item
 * through a HoldingItemDeserializer, which receives this call's deserialization context so that
 * each item is deserialized as a HoldingItem. The remaining keys are flat ints and flags that
 * default to 0 or false when absent.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

public class EspionageNPCDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jdc) {
        EspionageNPCEntity entity = new EspionageNPCEntity();

        // The converter is created on each call because it keeps this call's jdc in a final field
        // and deserializes every array item through it. The result is cast to HoldingItem[], which
        // requires getArray to build an array of that type.
        HoldingItem[] holdings = (HoldingItem[]) JsonUtils.getArray(jsonObject, "holdings", new HoldingItemDeserializer(this, jdc));
        entity.setHoldings(holdings);
        JsonPrimitive toOwnerId = JsonUtils.getPrimitive(jsonObject, "toOwnerId");
        entity.setToOwnerId(toOwnerId != null ? toOwnerId.getAsInt() : 0);
        JsonPrimitive canMassInfiltrate = JsonUtils.getPrimitive(jsonObject, "canMassInfiltrate");
        entity.setCanMassInfiltrate(canMassInfiltrate != null ? canMassInfiltrate.getAsBoolean() : false);
        JsonPrimitive haveSpiesInfiltrated = JsonUtils.getPrimitive(jsonObject, "haveSpiesInfiltrated");
        entity.setHaveSpiesInfiltrated(haveSpiesInfiltrated != null ? haveSpiesInfiltrated.getAsBoolean() : false);
        JsonPrimitive isLastReportAvailable = JsonUtils.getPrimitive(jsonObject, "isLastReportAvailable");
        entity.setLastReportAvailable(isLastReportAvailable!= null ? isLastReportAvailable.getAsBoolean() : false);
        // Each of the four espionage levels is copied on its own, and nothing here combines or
        // checks them. A payload with only "espionageLevel" leaves the own, alliance and emperor
        // levels at 0.
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
        entity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(jsonObject, "espionageLevelOwn");
        entity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(jsonObject, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive espionageLevelEmperor = JsonUtils.getPrimitive(jsonObject, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(espionageLevelEmperor != null ? espionageLevelEmperor.getAsInt() : 0);
        return entity;
    }
}
