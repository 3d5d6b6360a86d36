/*
 * Turns one element of a general's gainedXP array into a GainedXPItem;
 * RalleNexGeneralsDeserializer passes an instance to JsonUtils.getArray for the gainedXP key.
 */
package app.rallenex;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;

class GainedXpDeserializer implements JsonUtils.ElementConverter
{
    @Override
    public final Serializable convert(JsonElement jsonElement)
    {
        // The element must be a JSON object, or Gson throws IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        RalleNexGeneralsEntity.General.GainedXPItem entity = new RalleNexGeneralsEntity.General.GainedXPItem();
        // With {"value": 50} the item gets value 50 and reason null, since absent keys fall back
        // to 0 and null.
        entity.setValue(JsonUtils.getPrimitive(jsonObject, "value") != null ? JsonUtils.getPrimitive(jsonObject, "value").getAsInt() : 0);
        entity.setReason(JsonUtils.getPrimitive(jsonObject, "reason") != null ? JsonUtils.getPrimitive(jsonObject, "reason").getAsString() : null);
        return entity;
    }

    public GainedXpDeserializer()
    {
    }
}
