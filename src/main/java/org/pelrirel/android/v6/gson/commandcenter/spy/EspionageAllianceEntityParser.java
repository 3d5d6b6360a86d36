/*
 * Fills an EspionageAllianceEntity from an alliance espionage response. It reads the alliance id
 * and name, three boolean flags, the holdings array, four espionage levels and the alliance
 * points. Holdings are not parsed here: HoldingItemDelegateParser hands each element back to the
 * Gson deserialization context as a HoldingItem.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.json.EntityParser;
import app.json.JsonUtils;

public class EspionageAllianceEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfSrc, JsonDeserializationContext context) {
        EspionageAllianceEntity entity = new EspionageAllianceEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceId");
        entity.setAllianceId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceName");
        entity.setAllianceName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "haveSpiesInfiltrated");
        // Missing flags default to false. For a string primitive, getAsBoolean is true only for
        // true in any letter case, so a value of 1 reads as false.
        entity.setHaveSpiesInfiltrated(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastReportAvailable");
        entity.setLastReportAvailable(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "canMassInfiltrate");
        entity.setCanMassInfiltrate(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        // The context from this deserialize call goes to the delegate, so each holding is built by
        // the deserializer this Gson configuration has for HoldingItem.
        entity.setHoldings((HoldingItem[]) JsonUtils.getArray(jsonObject, "holdings", new HoldingItemDelegateParser(context)));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
        entity.setEspionageLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelOwn");
        entity.setEspionageLevelOwn(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // alliancePoints goes through JsonUtils.getLong rather than getAsInt, so totals above
        // 2,147,483,647 still fit.
        entity.setAlliancePoints(JsonUtils.getLong(jsonObject, "alliancePoints"));
        return entity;
    }
}
