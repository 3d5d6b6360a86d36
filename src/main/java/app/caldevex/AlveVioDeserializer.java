/*
 * Maps a JSON response onto an AlveVioEntity, reading its number fields through
 * JsonUtils.getPrimitive with a fallback of 0. The male and female info objects go through
 * parseGenderInfo, which hands the images, first-name and last-name arrays to
 * PersonalityComponentParser, each with the key that holds that array's value. Both skill arrays
 * inside the skills object are converted element by element with SkillParser. An absent nested
 * object gives a null gender info or leaves the skill fields unset, instead of failing.
 */
package app.caldevex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;

/**
 * Builds a AlveVioEntity from level, age, per-gender images and names, governor and general
 * skills, and talent count.
 */
public class AlveVioDeserializer extends EntityParser {

	/**
	 * JSON member names read from the top-level response; governor and general are looked up
	 * inside the skills object, not at the top level.
	 */
	private static final String KEY_AGE = "age";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_SKILLS = "skills";
	private static final String KEY_MALE_INFO = "maleInfo";
	private static final String KEY_GENERAL = "general";
	private static final String KEY_GOVERNOR = "governor";
	private static final String KEY_FEMALE_INFO = "femaleInfo";
	private static final String KEY_TALENTS_COUNT = "talentsCount";

	@Override
	public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
		AlveVioEntity entity = new AlveVioEntity();
		JsonPrimitive p = JsonUtils.getPrimitive(response, KEY_AGE);
		// A missing age, level or talentsCount defaults to 0.
		entity.age = p != null ? p.getAsInt() : 0;
		p = JsonUtils.getPrimitive(response, KEY_LEVEL);
		entity.level = p != null ? p.getAsInt() : 0;
		// Gson's getAsJsonObject gives null for an absent member, and parseGenderInfo turns that
		// into a null GenderInfo; a member that is present but not an object throws
		// ClassCastException.
		entity.maleInfo = parseGenderInfo(response.getAsJsonObject(KEY_MALE_INFO));
		entity.femaleInfo = parseGenderInfo(response.getAsJsonObject(KEY_FEMALE_INFO));
		JsonObject object = response.getAsJsonObject(KEY_SKILLS);
		// Without a skills object, governorSkills and generalSkills are not assigned and keep
		// whatever the new entity holds.
		if (object != null) {
			// convertArray's result is cast straight to Skill[], so SkillParser must return Skill
			// objects for this cast to succeed.
			entity.governorSkills = (AlveVioEntity.Skill[]) JsonUtils.convertArray(object.getAsJsonArray(KEY_GOVERNOR), new SkillParser());
			entity.generalSkills = (AlveVioEntity.Skill[]) JsonUtils.convertArray(object.getAsJsonArray(KEY_GENERAL), new SkillParser());
		}
		p = JsonUtils.getPrimitive(response, KEY_TALENTS_COUNT);
		entity.setTalentsCount(p != null ? p.getAsInt() : 0);
		return entity;
	}

	/**
	 * Returns null for a null object; otherwise the gender defaults to 0 when absent and the three
	 * arrays are each converted with their own value key.
	 */
	public final AlveVioEntity.GenderInfo parseGenderInfo(JsonObject object) {
		if (object != null) {
			AlveVioEntity.GenderInfo info = new AlveVioEntity.GenderInfo();
			JsonPrimitive p = JsonUtils.getPrimitive(object, "gender");
			info.gender = p != null ? p.getAsInt() : 0;
			// Image entries keep their value under img, first names under name and last names
			// under family, so each array gets its own parser instance.
			info.images = (AlveVioEntity.PersonalityComponent[]) JsonUtils.convertArray(object.getAsJsonArray("images"), new PersonalityComponentParser("img"));
			info.setFirstNames((AlveVioEntity.PersonalityComponent[]) JsonUtils.convertArray(object.getAsJsonArray("firstNames"), new PersonalityComponentParser("name")));
			info.setLastNames((AlveVioEntity.PersonalityComponent[]) JsonUtils.convertArray(object.getAsJsonArray("lastNames"), new PersonalityComponentParser("family")));
			return info;
		}
		return null;
	}
}
