/*
 * Turns the data object of a response into an AlveVioEntity. The entity holds age, level, a talent
 * count, one name-and-image block per gender and two skill lists. parseData overrides the
 * ResponseParser hook and hands the nested parts to toGenderInfo and toSkillArray. Those map each
 * JSON array element through parseNodes with an anonymous NodeParser. toComponentArray handles
 * images, first names and last names alike, and takes the key that holds each element's text as a
 * parameter.
 */
package org.pelrirel.android.v6.f.s.creategreatpeople;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AlveVioDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		AlveVioEntity entity = new AlveVioEntity();
		entity.age = getInt(data, "age");
		entity.level = getInt(data, "level");
		
		entity.maleInfo = toGenderInfo(data.getAsJsonObject("maleInfo"));
		entity.femaleInfo = toGenderInfo(data.getAsJsonObject("femaleInfo"));
		
		// Gson's getAsJsonObject returns null when "skills" is absent, so the response must carry
		// a skills object or the next line throws a NullPointerException.
		JsonObject skills = data.getAsJsonObject("skills");
		entity.governorSkills = toSkillArray(skills.getAsJsonArray("governor"));
		entity.generalSkills = toSkillArray(skills.getAsJsonArray("general"));
		entity.setTalentsCount(getInt(data, "talentsCount"));
		
		return entity;
	}
	
	private AlveVioEntity.Skill[] toSkillArray(JsonArray skillsArray)
	{
		return parseNodes(skillsArray, new BaseParser.NodeParser<AlveVioEntity.Skill>()
		{
			@Override
			public AlveVioEntity.Skill parse(JsonElement element)
			{
				JsonObject data = element.getAsJsonObject();
				AlveVioEntity.Skill skill = new AlveVioEntity.Skill();
				skill.id = getInt(data, "id");
				skill.name = getString(data, "name");
				skill.description = getString(data, "description");
				skill.level = getInt(data, "level");
				return skill;
			}
		});
	}
	
	/**
	 * Both maleInfo and femaleInfo go through here, and the block must be present, since a null
	 * object fails at the getAsJsonArray calls below.
	 */
	private AlveVioEntity.GenderInfo toGenderInfo(JsonObject genderInfoObject)
	{
		AlveVioEntity.GenderInfo genderInfo = new AlveVioEntity.GenderInfo();
		genderInfo.gender = getInt(genderInfoObject, "gender");
		// Each list reads its text from a different key: an images element with id 4 gives a
		// component with id 4 and the "img" value as its name. firstNames read "name" and
		// lastNames read "family".
		genderInfo.images = toComponentArray(genderInfoObject.getAsJsonArray("images"), "img");
		genderInfo.firstName = toComponentArray(genderInfoObject.getAsJsonArray("firstNames"), "name");
		genderInfo.lastName = toComponentArray(genderInfoObject.getAsJsonArray("lastNames"), "family");
		return genderInfo;
	}
	
	/**
	 * type is final so the anonymous parser below can capture it and use it as the key for each
	 * component's name.
	 */
	private AlveVioEntity.PersonalityComponent[] toComponentArray(JsonArray componentArray, final String type)
	{
		return parseNodes(componentArray, new BaseParser.NodeParser<AlveVioEntity.PersonalityComponent>()
		{
			@Override
			public AlveVioEntity.PersonalityComponent parse(JsonElement element)
			{
				JsonObject data = element.getAsJsonObject();
				AlveVioEntity.PersonalityComponent component = new AlveVioEntity.PersonalityComponent();
				component.id = getInt(data, "id");
				component.name = getString(data, type);
				return component;
			}
		});
	}
}
