/*
 * Converts one army element into an ArmyItem with type, name, cargo, pillage and count.
 * TemplateEntityDeserializer uses it through JsonUtils.fillCollection for both the armyOnField and
 * the totalArmyList arrays. Missing strings become null and missing integers become 0.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;

class ArmyItemDeserializer implements JsonUtils.ElementConverter {
    public ArmyItemDeserializer(TemplateEntityDeserializer templateEntityDeserializer) {}

    @Override // app.json.JsonUtils.ElementConverter
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ArmyItem armyItem = new ArmyItem();
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(  jsonObject, "type");
        armyItem.setType(typePrimitive != null ? typePrimitive.getAsString() : null);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(  jsonObject, "name");
        armyItem.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        JsonPrimitive cargoPrimitive = JsonUtils.getPrimitive(  jsonObject, "cargo");
        armyItem.setCargo(cargoPrimitive != null ? cargoPrimitive.getAsInt() : 0);
        // Pillage is the only field read through JsonUtils.getDouble instead of the null-checked
        // primitive pattern, so its value for an absent key is whatever getDouble returns.
        armyItem.setPillage(JsonUtils.getDouble(  jsonObject, "pillage"));
        JsonPrimitive countPrimitive = JsonUtils.getPrimitive(  jsonObject, "count");
        armyItem.setCount(countPrimitive != null ? countPrimitive.getAsInt() : 0);
        return armyItem;
    }
}
