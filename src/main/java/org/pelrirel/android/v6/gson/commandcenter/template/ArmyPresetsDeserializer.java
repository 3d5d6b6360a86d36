/*
 * Parses the army presets block: deserialize reads the active flag, the amount and the
 * storedPresets collection, and parsePreset builds a single ArmyPresets.Preset. storedPresets is
 * accepted either as a JSON array or as a keyed object. Either shape is converted by a converter
 * that receives this deserializer, the Gson context and the HashMap<String, Integer> type.
 * parsePreset passes armyConfiguration to the Gson context with the Type argument it is given, so
 * the type of the configuration map comes from the caller.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;

public final class ArmyPresetsDeserializer extends JsonUtils implements JsonDeserializer {
    /**
     * Returns null for a null element, and otherwise requires a JSON object, since getAsJsonObject
     * throws IllegalStateException for anything else. formation, formationName, presetName and
     * position fall back to 0 or null when getPrimitive returns null.
     */
    public static ArmyPresets.Preset parsePreset(ArmyPresetsDeserializer armyPresetsDeserializer, JsonElement jsonElement, JsonDeserializationContext jsonDeserializationContext, Type type) {
        if (jsonElement == null) {
            return null;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ArmyPresets.Preset preset = new ArmyPresets.Preset();
        JsonPrimitive formationPrimitive = JsonUtils.getPrimitive(jsonObject, "formation");
        preset.setFormation(formationPrimitive != null ? formationPrimitive.getAsInt() : 0);
        JsonPrimitive formationNamePrimitive = JsonUtils.getPrimitive(jsonObject, "formationName");
        preset.setFormationName(formationNamePrimitive != null ? formationNamePrimitive.getAsString() : null);
        JsonPrimitive presetNamePrimitive = JsonUtils.getPrimitive(jsonObject, "presetName");
        preset.setPresetName(presetNamePrimitive != null ? presetNamePrimitive.getAsString() : null);
        JsonPrimitive positionPrimitive = JsonUtils.getPrimitive(jsonObject, "position");
        preset.setPosition(positionPrimitive != null ? positionPrimitive.getAsInt() : 0);
        JsonElement armyConfiguration = jsonObject.get("armyConfiguration");
        // The context picks the adapter registered for the given type; with a HashMap<String,
        // Integer> type this gives a string-to-integer map. A missing armyConfiguration key passes
        // null, for which Gson returns null.
        preset.setArmyConfiguration((HashMap) jsonDeserializationContext.deserialize(armyConfiguration, type));
        // Cargo and pillage go through getInt rather than the 0-on-absent pattern used above.
        preset.setCargo(JsonUtils.getInt(jsonObject, "cargo"));
        preset.setPillage(JsonUtils.getInt(jsonObject, "pillage"));
        return preset;
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Anything other than a JSON object, including JSON null, an array or a primitive,
        // produces null rather than an exception.
        if (jsonElement == null || !(jsonElement instanceof JsonObject)) {
            return null;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ArmyPresets armyPresets = new ArmyPresets();
        JsonPrimitive activePrimitive = JsonUtils.getPrimitive(jsonObject, "active");
        armyPresets.setActive(activePrimitive != null ? activePrimitive.getAsBoolean() : false);
        JsonPrimitive amountPrimitive = JsonUtils.getPrimitive(jsonObject, "amount");
        armyPresets.setAmount(amountPrimitive != null ? amountPrimitive.getAsInt() : 0);
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer>, which
        // would otherwise be lost to erasure, so it can be handed on as a Type.
        TypeToken typeToken = new TypeToken<HashMap<String, Integer>>() {};
        // presets stays null when storedPresets is absent, so setStoredPresets then receives null
        // rather than an empty array.
        ArmyPresets.Preset[] presets = null;
        JsonElement storedPresets = jsonObject.get("storedPresets");
        // A key present with a JSON null value is a JsonNull, not a JsonArray, so it passes this
        // check and takes the keyed-object branch below.
        if (storedPresets != null) {
            Type configurationType = typeToken.getType();
            // stored presets may come either as an array or as an object keyed by id
            presets = storedPresets instanceof JsonArray
                    ? (ArmyPresets.Preset[]) JsonUtils.convertArray(storedPresets.getAsJsonArray(), new PresetArrayFromArrayDeserializer(this, jsonDeserializationContext, configurationType))
                    : (ArmyPresets.Preset[]) JsonUtils.getKeyedArray(jsonObject, "storedPresets", new PresetArrayFromObjectDeserializer(this, jsonDeserializationContext, configurationType));
        }
        armyPresets.setStoredPresets(presets);
        return armyPresets;
    }
}
