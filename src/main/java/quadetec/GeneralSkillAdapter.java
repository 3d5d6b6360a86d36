/*
 * Converts one element of the generalSkills array into a GeneralSkillsItem holding id, name,
 * description and level.
 */
package quadetec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;

import app.json.JsonUtils;

@SuppressWarnings({"WeakerAccess"})
class GeneralSkillAdapter implements JsonUtils.ElementConverter<GeneralGovernorTabEntity.GeneralSkillsItem> {
	@Override
	public final GeneralGovernorTabEntity.GeneralSkillsItem convert(JsonElement element) {
		// Each element must be a JSON object. Any other element, JSON null included, makes
		// getAsJsonObject throw IllegalStateException.
		JsonObject generalSkillObject = element.getAsJsonObject();
		GeneralGovernorTabEntity.GeneralSkillsItem generalSkillsItem = new GeneralGovernorTabEntity.GeneralSkillsItem();
		JsonPrimitive id = JsonUtils.getPrimitive(generalSkillObject, "id");
		// id and level fall back to 0, and name and description to null, when a key is missing.
		generalSkillsItem.setId(id != null ? id.getAsInt() : 0);
		JsonPrimitive name = JsonUtils.getPrimitive(generalSkillObject, "name");
		generalSkillsItem.setName(name != null ? name.getAsString() : null);
		JsonPrimitive description = JsonUtils.getPrimitive(generalSkillObject, "description");
		generalSkillsItem.setDescription(description != null ? description.getAsString() : null);
		JsonPrimitive level = JsonUtils.getPrimitive(generalSkillObject, "level");
		generalSkillsItem.setLevel(level != null ? level.getAsInt() : 0);
		return generalSkillsItem;
	}

	// The converter keeps no state, so one instance can convert any number of elements.
	public GeneralSkillAdapter() {}
}
