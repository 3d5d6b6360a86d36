/*
 * Builds a TemplateEntity from one JSON object. The armyOnField and totalArmyList lists are filled
 * through ArmyItemDeserializer, the armyPresets object is handed to the Gson context, and
 * maxPresets and freeSlots are copied with 0 as the fallback. Formations are filled through
 * FormationDeserializer. The two army lists are set on every call, but formations is set only when
 * its key exists, so an absent formations key leaves the entity's own default.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplateEntity;

public class TemplateEntityDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext){
        TemplateEntity templateEntity = new TemplateEntity();
        ArrayList<ArmyItem> armyOnField = new ArrayList<>();
        // The list is created here and handed to fillCollection to populate, so the entity always
        // receives this list instance whatever fillCollection adds to it.
        JsonUtils.fillCollection(  jsonObject, "armyOnField", new ArmyItemDeserializer(this), armyOnField);
        templateEntity.setArmyOnField(armyOnField);
        ArrayList<ArmyItem> arrayList2 = new ArrayList<>();
        JsonUtils.fillCollection(  jsonObject, "totalArmyList", new ArmyItemDeserializer(this), arrayList2);
        templateEntity.setTotalArmyList(arrayList2);
        ArmyPresets armyPresets = null;
        // The key is checked on the object's members, so an absent key leaves armyPresets null
        // without consulting the context. A JSON null value still goes to the context.
        if (jsonObject.has("armyPresets")) {
            JsonElement armyPresetsElement = jsonObject.get("armyPresets");
            // The context dispatches to whichever adapter is registered for ArmyPresets, so the
            // result here depends on how the Gson instance was configured.
            armyPresets = (ArmyPresets) jsonDeserializationContext.deserialize(armyPresetsElement, ArmyPresets.class);
        }
        templateEntity.setArmyPresets(armyPresets);
        JsonPrimitive maxPresetsPrimitive = JsonUtils.getPrimitive(  jsonObject, "maxPresets");
        // maxPresets and freeSlots fall back to 0 when getPrimitive returns null, so a missing key
        // reads as zero.
        templateEntity.setMaxPresets(maxPresetsPrimitive != null ? maxPresetsPrimitive.getAsInt() : 0);
        JsonPrimitive freeSlotsPrimitive = JsonUtils.getPrimitive(  jsonObject, "freeSlots");
        templateEntity.setFreeSlots(freeSlotsPrimitive != null ? freeSlotsPrimitive.getAsInt() : 0);
        // Unlike the army lists, formations are replaced only when the key is present. A present
        // but empty array still sets an empty list.
        if (jsonObject.has("formations")) {
            ArrayList<TemplateEntity.Formation> arrayList3 = new ArrayList<>();
            JsonUtils.fillCollection(  jsonObject, "formations", new FormationDeserializer(), arrayList3);
            templateEntity.setFormations(arrayList3);
        }
        return templateEntity;
    }
}
