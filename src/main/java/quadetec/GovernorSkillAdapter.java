/*
 * Converts one element of the governorSkills array into a GovernorSkillsItem, reading the same
 * four keys as the general skill converter.
 */
package quadetec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;

import app.json.JsonUtils;

@SuppressWarnings({"WeakerAccess"})
class GovernorSkillAdapter implements JsonUtils.ElementConverter<GeneralGovernorTabEntity.GovernorSkillsItem> {
    @Override
    public final GeneralGovernorTabEntity.GovernorSkillsItem convert(JsonElement element) {
        // A non-object element, JSON null included, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject skillObject = element.getAsJsonObject();
        GeneralGovernorTabEntity.GovernorSkillsItem governorSkillsItem = new GeneralGovernorTabEntity.GovernorSkillsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(skillObject, "id");
        // A missing id or level becomes 0, and a missing name or description becomes null. A
        // non-numeric id string makes getAsInt throw NumberFormatException.
        governorSkillsItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(skillObject, "name");
        governorSkillsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(skillObject, "description");
        governorSkillsItem.setDescription(description != null ? description.getAsString() : null);
        JsonPrimitive level = JsonUtils.getPrimitive(skillObject, "level");
        governorSkillsItem.setLevel(level != null ? level.getAsInt() : 0);
        return governorSkillsItem;
    }

    // The converter is stateless, so one instance serves a whole array.
    public GovernorSkillAdapter() {}
}
