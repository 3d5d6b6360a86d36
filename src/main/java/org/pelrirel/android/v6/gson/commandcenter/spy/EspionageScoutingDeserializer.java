/*
 * Maps a scouting-status JSON object to an EspionageScoutingEntity with three flags, two text
 * fields and three counters. Each value is read once with JsonUtils.getPrimitive and defaults to
 * false, null or 0 when absent.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;

public class EspionageScoutingDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jdc) {
        EspionageScoutingEntity entity = new EspionageScoutingEntity();

        // getAsBoolean accepts the string "true" in any case; any other string or a number gives
        // false.
        JsonPrimitive isGoldPositive = JsonUtils.getPrimitive(jsonObject, "isGoldPositive");
        entity.setGoldPositive(isGoldPositive != null ? isGoldPositive.getAsBoolean() : false);

        JsonPrimitive isFieldIntelligenceUndergoing = JsonUtils.getPrimitive(jsonObject, "isFieldIntelligenceUndergoing");
        entity.setFieldIntelligenceUndergoing(isFieldIntelligenceUndergoing != null ? isFieldIntelligenceUndergoing.getAsBoolean() : false);

        JsonPrimitive isFirstFieldIntelligence = JsonUtils.getPrimitive(jsonObject, "isFirstFieldIntelligence");
        entity.setFirstFieldIntelligence(isFirstFieldIntelligence != null ? isFirstFieldIntelligence.getAsBoolean() : false);

        // lastFullScouting is kept as the raw text and is not parsed as a time, and an absent key
        // gives null. A numeric value such as 42 comes back as the string "42".
        JsonPrimitive lastFullScouting = JsonUtils.getPrimitive(jsonObject, "lastFullScouting");
        entity.setLastFullScouting(lastFullScouting != null ? lastFullScouting.getAsString() : null);

        // An absent key gives 0, which cannot be told apart from an explicit 0 in the payload.
        JsonPrimitive newReportAvailableIn = JsonUtils.getPrimitive(jsonObject, "newReportAvailableIn");
        entity.setNewReportAvailableIn(newReportAvailableIn != null ? newReportAvailableIn.getAsInt() : 0);

        JsonPrimitive spiesOnField = JsonUtils.getPrimitive(jsonObject, "spiesOnField");
        entity.setSpiesOnField(spiesOnField != null ? spiesOnField.getAsInt() : 0);

        JsonPrimitive spiesScouting = JsonUtils.getPrimitive(jsonObject, "spiesScouting");
        entity.setSpiesScouting(spiesScouting != null ? spiesScouting.getAsInt() : 0);

        // fromProvince is stored as text, and an absent key leaves null.
        JsonPrimitive fromProvince = JsonUtils.getPrimitive(jsonObject, "fromProvince");
        entity.setFromProvince(fromProvince != null ? fromProvince.getAsString() : null);

        return entity;
    }
}
