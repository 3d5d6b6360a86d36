/*
 * Element converter for the array form of storedPresets. It holds the presets deserializer, the
 * Gson context and the armyConfiguration map type, and passes each element to
 * ArmyPresetsDeserializer.parsePreset with them.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.lang.reflect.Type;

import app.json.JsonUtils;

class PresetArrayFromArrayDeserializer implements JsonUtils.ElementConverter {
    public final ArmyPresetsDeserializer presetsDeserializer;
    public final JsonDeserializationContext context;
    public final Type configurationType;

    public PresetArrayFromArrayDeserializer(ArmyPresetsDeserializer armyPresetsDeserializer, JsonDeserializationContext jsonDeserializationContext, Type type) {
        this.presetsDeserializer = armyPresetsDeserializer;
        this.context = jsonDeserializationContext;
        this.configurationType = type;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element gives null, because parsePreset checks for null first.
        return ArmyPresetsDeserializer.parsePreset(this.presetsDeserializer, jsonElement, this.context, this.configurationType);
    }
}
