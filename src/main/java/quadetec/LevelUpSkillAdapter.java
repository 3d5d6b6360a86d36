/*
 * Converts one skills element of a level-up response into a LevelUpEntity.SkillsItem with id,
 * name, description and level.
 */
package quadetec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;

import app.json.JsonUtils;

@SuppressWarnings({"WeakerAccess"})
class LevelUpSkillAdapter implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // A non-object element, JSON null included, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject skillObject = element.getAsJsonObject();
        LevelUpEntity.SkillsItem skillsItem = new LevelUpEntity.SkillsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(skillObject, "id");
        // Numeric fields default to 0 and text fields to null when their keys are missing.
        skillsItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(skillObject, "name");
        skillsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(skillObject, "description");
        skillsItem.setDescription(description != null ? description.getAsString() : null);
        JsonPrimitive level = JsonUtils.getPrimitive(skillObject, "level");
        skillsItem.setLevel(level != null ? level.getAsInt() : 0);
        return skillsItem;
    }

    // The converter is stateless, so one instance converts a whole array.
    public LevelUpSkillAdapter() {}
}
