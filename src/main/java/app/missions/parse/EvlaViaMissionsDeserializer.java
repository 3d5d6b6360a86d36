package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

/**
 * Converts one "evlaViaMissions" element by delegating to
 * MissionsPersonalParser.parseEvlaViaMission. That method holds the field mapping shared with
 * alliance boss missions.
 */
class EvlaViaMissionsDeserializer implements JsonUtils.ElementConverter {
    private final MissionsPersonalParser parser;
    private final JsonDeserializationContext context;

    EvlaViaMissionsDeserializer(MissionsPersonalParser parser, JsonDeserializationContext context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        return MissionsPersonalParser.parseEvlaViaMission(parser, jsonObject, context);
    }
}
