/*
 * Maps one general candidate JSON object onto a SelectGeneralInDefenseEntity.MeldeNorItem, field
 * by field. It uses the same primitive-or-default pattern as the other converters in this package:
 * ints fall back to 0, strings to null and flags to false.
 */
package app.parser.meldenor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

/**
 * Converts one candidate from the "meldeNor" array. The element must be non-null, because it is
 * dereferenced at once.
 */
class SelectGeneralItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        SelectGeneralInDefenseEntity.MeldeNorItem item = new SelectGeneralInDefenseEntity.MeldeNorItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        // Each key is looked up independently, so the order of keys in the JSON does not matter,
        // and keys not named here are ignored.
        item.setId((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "img");
        item.setImg((primitive != null) ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "level");
        // For example, {"id": 12, "level": 4, "isHeir": true} gives id 12, level 4 and heir true,
        // null img and rarity, false for the other flags, and 0 for totalLevelsSum and power.
        item.setLevel((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "isHeir");
        item.setHeir((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isOnMission");
        item.setOnMission((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isEmperor");
        item.setEmperor((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isBaby");
        item.setBaby((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isExiled");
        item.setExiled((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "rarity");
        item.setRarity((primitive != null) ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "totalLevelsSum");
        // A non-numeric string under totalLevelsSum or power makes getAsInt throw
        // NumberFormatException instead of falling back to 0.
        item.setTotalLevelsSum((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "power");
        item.setPower((primitive != null) ? primitive.getAsInt() : 0);
        return item;
    }

    public SelectGeneralItemDeserializer() {}
}
