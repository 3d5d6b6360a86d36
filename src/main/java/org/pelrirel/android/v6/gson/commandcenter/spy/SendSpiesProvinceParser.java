/*
 * Builds a new SendSpiesProvinceEntity from a JSON object. The "user" object and each "holdings"
 * element are deserialized through the Gson context into the entity's nested User and HoldingsItem
 * types. The int levels and spy count fall back to 0 when missing.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SendSpiesProvinceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type,
                                         JsonDeserializationContext context) {
        SendSpiesProvinceEntity entity = new SendSpiesProvinceEntity();
        // obj.get returns null when "user" is missing; the result in that case depends on
        // JsonUtils.deserializeObject.
        entity.setUser(JsonUtils.deserializeObject(context, obj.get("user"), SendSpiesProvinceEntity.User.class));
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(obj, "espionageLevel");
        entity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(obj, "spyCount");
        entity.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        // The holdings use the entity's own HoldingsItem type, not the shared HoldingItem, so the
        // cast needs getArray to return an array with HoldingsItem as its runtime component type.
        entity.setHoldings((SendSpiesProvinceEntity.HoldingsItem[]) JsonUtils.getArray(obj, "holdings",
                new ProvinceHoldingItemConverter(this, context)));
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(obj, "espionageLevelOwn");
        entity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(obj, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive espionageLevelEmperor = JsonUtils.getPrimitive(obj, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(espionageLevelEmperor != null ? espionageLevelEmperor.getAsInt() : 0);
        return entity;
    }
}
