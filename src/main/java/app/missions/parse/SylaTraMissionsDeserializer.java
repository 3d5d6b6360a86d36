package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

/**
 * Converts one "sylaTraMissions" element. It reuses parseEvlaViaMission, so alliance boss
 * items are EvlaViaMissionsItem instances and change whenever that mapping does.
 */
class SylaTraMissionsDeserializer implements JsonUtils.ElementConverter {
    private final MissionsPersonalParser parser;
    private final JsonDeserializationContext context;

    SylaTraMissionsDeserializer(MissionsPersonalParser parser, JsonDeserializationContext context) {
        this.parser = parser;
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        return MissionsPersonalParser.parseEvlaViaMission(parser, jsonObject, context);
    }
}
