/*
 * Builds a new EspionageEntity from a JSON object. The three boolean flags default to false when
 * missing, and the int espionage levels default to 0. The "user" object goes to the Gson context
 * as a SpyUser, and each element of the "holdings" array is converted by an
 * EspionageHoldingItemConverter that shares the same context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EspionageParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type,
                                         JsonDeserializationContext context) {
        EspionageEntity entity = new EspionageEntity();
        JsonPrimitive haveSpiesInfiltrated = JsonUtils.getPrimitive(obj, "haveSpiesInfiltrated");
        // A missing flag reads as false, so a response without "haveSpiesInfiltrated" is treated
        // the same as one that says false.
        entity.setHaveSpiesInfiltrated(haveSpiesInfiltrated != null ? haveSpiesInfiltrated.getAsBoolean() : false);
        JsonPrimitive isLastReportAvailable = JsonUtils.getPrimitive(obj, "isLastReportAvailable");
        entity.setLastReportAvailable(isLastReportAvailable != null ? isLastReportAvailable.getAsBoolean() : false);
        JsonPrimitive canMassInfiltrate = JsonUtils.getPrimitive(obj, "canMassInfiltrate");
        entity.setCanMassInfiltrate(canMassInfiltrate != null ? canMassInfiltrate.getAsBoolean() : false);
        entity.setUser(JsonUtils.deserializeObject(context, obj.get("user"), SpyUser.class));
        // The converter is built on each call because it keeps this call's context; the cast needs
        // getArray to return an array whose runtime component type is HoldingItem.
        entity.setHoldings((HoldingItem[]) JsonUtils.getArray(obj, "holdings",
                new EspionageHoldingItemConverter(this, context)));
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(obj, "espionageLevel");
        // Ints like this one read 0 when the key is missing, so a real 0 can't be told apart from
        // an absent value.
        entity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(obj, "espionageLevelOwn");
        entity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(obj, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive espionageLevelEmperor = JsonUtils.getPrimitive(obj, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(espionageLevelEmperor != null ? espionageLevelEmperor.getAsInt() : 0);
        return entity;
    }
}
