/*
 * Turns one element of a general's skills array into a SkillsItem with name, description, id,
 * level and bonus; RalleNexGeneralsDeserializer passes an instance to JsonUtils.getArray for the
 * skills key.
 */
package app.rallenex;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;

class SkillDeserializer implements JsonUtils.ElementConverter
{
    @Override
    public final Serializable convert(JsonElement jsonElement)
    {
        // Each element must be a JSON object, or Gson throws IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        RalleNexGeneralsEntity.General.SkillsItem entity = new RalleNexGeneralsEntity.General.SkillsItem();
        entity.setName(JsonUtils.getPrimitive(jsonObject, "name") != null ? JsonUtils.getPrimitive(jsonObject, "name").getAsString() : null);
        entity.setDescription(JsonUtils.getPrimitive(jsonObject, "description") != null ? JsonUtils.getPrimitive(jsonObject, "description").getAsString() : null);
        entity.setId(JsonUtils.getPrimitive(jsonObject, "id") != null ? JsonUtils.getPrimitive(jsonObject, "id").getAsInt() : 0);
        entity.setLevel(JsonUtils.getPrimitive(jsonObject, "level") != null ? JsonUtils.getPrimitive(jsonObject, "level").getAsInt() : 0);
        // bonus is read as a string, so a numeric bonus such as 5 comes back as "5"; id and level
        // default to 0 when missing.
        entity.setBonus(JsonUtils.getPrimitive(jsonObject, "bonus") != null ? JsonUtils.getPrimitive(jsonObject, "bonus").getAsString() : null);
        return entity;
    }

    public SkillDeserializer()
    {
    }
}
