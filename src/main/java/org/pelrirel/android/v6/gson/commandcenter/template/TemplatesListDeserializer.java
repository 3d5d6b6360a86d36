/*
 * Builds a TemplatesListEntity holding the preset limits and the army presets. maxPresets and
 * freeSlots are read with 0 as the fallback, and armyPresets is delegated to the Gson context. It
 * reads the same three keys as TemplateEntityDeserializer but none of the army or formation lists.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplatesListEntity;

public class TemplatesListDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext){
        TemplatesListEntity templatesListEntity = new TemplatesListEntity();
        JsonPrimitive maxPresetsPrimitive = JsonUtils.getPrimitive(  jsonObject, "maxPresets");
        templatesListEntity.setMaxPresets(maxPresetsPrimitive != null ? maxPresetsPrimitive.getAsInt() : 0);
        JsonPrimitive freeSlotsPrimitive = JsonUtils.getPrimitive(  jsonObject, "freeSlots");
        templatesListEntity.setFreeSlots(freeSlotsPrimitive != null ? freeSlotsPrimitive.getAsInt() : 0);
        ArmyPresets armyPresets = null;
        // has checks only that the key is present, so a missing armyPresets key leaves null
        // without calling the context. A present key with any value is deserialized as
        // ArmyPresets.
        if (jsonObject.has("armyPresets")) {
            JsonElement armyPresetsElement = jsonObject.get("armyPresets");
            armyPresets = (ArmyPresets) jsonDeserializationContext.deserialize(armyPresetsElement, ArmyPresets.class);
        }
        // setArmyPresets is called on every parse, and receives null when the key is absent.
        templatesListEntity.setArmyPresets(armyPresets);
        return templatesListEntity;
    }
}
