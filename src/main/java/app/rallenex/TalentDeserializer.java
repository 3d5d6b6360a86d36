/*
 * Turns one element of a general's talents array into a TalentsItem with name, description, id and
 * bonus. Unlike a skill, it has no level. RalleNexGeneralsDeserializer passes an instance to
 * JsonUtils.getArray for the talents key.
 */
package app.rallenex;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;

class TalentDeserializer implements JsonUtils.ElementConverter
{
    @Override
    public final Serializable convert(JsonElement jsonElement)
    {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        RalleNexGeneralsEntity.General.TalentsItem entity = new RalleNexGeneralsEntity.General.TalentsItem();
        entity.setName(JsonUtils.getPrimitive(jsonObject, "name") != null ? JsonUtils.getPrimitive(jsonObject, "name").getAsString() : null);
        entity.setDescription(JsonUtils.getPrimitive(jsonObject, "description") != null ? JsonUtils.getPrimitive(jsonObject, "description").getAsString() : null);
        // A missing id becomes 0 and missing strings become null, so {"name": "Scout"} yields name
        // Scout, id 0, and null description and bonus.
        entity.setId(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt() : 0);
        entity.setBonus(JsonUtils.getPrimitive(jsonObject, "bonus") != null ? JsonUtils.getPrimitive(jsonObject, "bonus").getAsString() : null);
        return entity;
    }

    public TalentDeserializer()
    {
    }
}
