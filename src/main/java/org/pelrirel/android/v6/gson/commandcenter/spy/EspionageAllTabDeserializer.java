/*
 * Builds an EspionageAllTabEntity from one JSON object. The three item arrays are each converted
 * element by element through JsonUtils.getArray, using a converter made for that parse. The three
 * boolean flags are copied, with false as the fallback.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

public class EspionageAllTabDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext){
        EspionageAllTabEntity espionageAllTabEntity = new EspionageAllTabEntity();
        // The result of getArray is cast to the entity's item array type, and that cast succeeds
        // only if the runtime array has that component type.
        espionageAllTabEntity.setUsers((EspionageAllTabEntity.UsersItem[]) JsonUtils.getArray(jsonObject, "users", new UsersItemDeserializer()));
        espionageAllTabEntity.setAlliances((EspionageAllTabEntity.AlliancesItem[]) JsonUtils.getArray(jsonObject, "alliances", new AlliancesItemDeserializer()));
        espionageAllTabEntity.setIndependentCities((EspionageAllTabEntity.IndependentCitiesItem[]) JsonUtils.getArray(jsonObject, "independentCities", new IndependentCitiesDeserializer()));
        JsonPrimitive hasHistoryPrimitive = JsonUtils.getPrimitive( jsonObject, "hasHistory");
        // When getPrimitive returns null the flag is false. Gson's getAsBoolean parses a string
        // primitive such as "true", while any other non-boolean primitive, e.g. the number 1,
        // yields false rather than an error.
        espionageAllTabEntity.setHasHistory(hasHistoryPrimitive != null ? hasHistoryPrimitive.getAsBoolean() : false);
        JsonPrimitive isLastPagePrimitive = JsonUtils.getPrimitive( jsonObject, "isLastPage");
        // A missing isLastPage key reads as false, not as the last page.
        espionageAllTabEntity.setLastPage(isLastPagePrimitive != null ? isLastPagePrimitive.getAsBoolean() : false);
        JsonPrimitive canRecallAllSpiesPrimitive = JsonUtils.getPrimitive( jsonObject, "canRecallAllSpies");
        espionageAllTabEntity.setCanRecallAllSpies(canRecallAllSpiesPrimitive != null ? canRecallAllSpiesPrimitive.getAsBoolean() : false);
        return espionageAllTabEntity;
    }
}
