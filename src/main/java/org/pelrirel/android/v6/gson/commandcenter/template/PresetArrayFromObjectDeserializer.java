/*
 * KeyedConverter for the object form of storedPresets, used through JsonUtils.getKeyedArray. It
 * holds the presets deserializer, the context and the map type. Each value goes to the same
 * parsePreset as the array form, so both forms build identical presets.
 */
package org.pelrirel.android.v6.gson.commandcenter.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.lang.reflect.Type;

import app.json.JsonUtils;

class PresetArrayFromObjectDeserializer extends JsonUtils.KeyedConverter {
    public final ArmyPresetsDeserializer presetsDeserializer;
    public final JsonDeserializationContext context;
    public final Type configurationType;

    public PresetArrayFromObjectDeserializer(ArmyPresetsDeserializer armyPresetsDeserializer, JsonDeserializationContext jsonDeserializationContext, Type type) {
        this.presetsDeserializer = armyPresetsDeserializer;
        this.context = jsonDeserializationContext;
        this.configurationType = type;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Only the element is passed on, so the key plays no part in building the preset.
        return ArmyPresetsDeserializer.parsePreset(this.presetsDeserializer, jsonElement, this.context, this.configurationType);
    }
}
