package app.caldevex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;

/**
 * Converts one element of a skills array into a AlveVioEntity.Skill. A missing id or level
 * becomes 0, and a missing name or description stays null.
 */
class SkillParser implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject skillObject = element.getAsJsonObject();
		AlveVioEntity.Skill skill = new AlveVioEntity.Skill();
		JsonPrimitive p = JsonUtils.getPrimitive(skillObject, "id");
		skill.id = p != null ? p.getAsInt() : 0;
		p = JsonUtils.getPrimitive(skillObject, "name");
		skill.name = p != null ? p.getAsString() : null;
		p = JsonUtils.getPrimitive(skillObject, "description");
		skill.description = p != null ? p.getAsString() : null;
		p = JsonUtils.getPrimitive(skillObject, "level");
		skill.level = p != null ? p.getAsInt() : 0;
		return skill;
	}
}
