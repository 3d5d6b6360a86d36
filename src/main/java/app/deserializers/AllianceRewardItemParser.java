/*
 * Converts one entry of the "alliance" rewards array into a BossRewardItem by handing the object
 * to EvlaViaDeserializer.createBossRewardItem, so alliance and user rewards share one field
 * mapping.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

class AllianceRewardItemParser implements JsonUtils.ElementConverter {
    public final EvlaViaDeserializer deserializer;

    public AllianceRewardItemParser(EvlaViaDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject origin = jsonElement.getAsJsonObject();
        return EvlaViaDeserializer.createBossRewardItem(this.deserializer, origin);
    }
}
