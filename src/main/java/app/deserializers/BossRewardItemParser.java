/*
 * Wraps an EvlaViaDeserializer so the array reader can convert each rewards element; an element
 * that is not a JSON object makes getAsJsonObject throw before createBossRewardItem is reached.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Converts one entry of the "user" rewards array by delegating to
 * EvlaViaDeserializer.createBossRewardItem.
 */
class BossRewardItemParser implements JsonUtils.ElementConverter {
    public final EvlaViaDeserializer deserializer;

    public BossRewardItemParser(EvlaViaDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject origin = jsonElement.getAsJsonObject();
        return EvlaViaDeserializer.createBossRewardItem(this.deserializer, origin);
    }
}
