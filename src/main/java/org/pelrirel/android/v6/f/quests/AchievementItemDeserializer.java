/*
 * Builds one AchievementsEntity.AchievementItem from a JSON object by reading three boolean flags
 * and two integer fields through the getters inherited from BaseParser. Because it implements
 * Gson's JsonDeserializer, Gson calls deserialize whenever it needs this item type.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.parser.BaseParser;

public final class AchievementItemDeserializer extends BaseParser implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext context) {
		AchievementsEntity.AchievementItem entity = new AchievementsEntity.AchievementItem();
		// A JsonParseException thrown inside this block is printed and swallowed, so the caller
		// still gets the entity with whatever fields were set before the failure.
		try {
			JsonObject json = jsonElement.getAsJsonObject();
			entity.isCurrent = getBoolean(json, "isCurrent");
			entity.isFinished = getBoolean(json, "isFinished");
			entity.isTaken = getBoolean(json, "isTaken");
			entity.imageId = getInt(json, "imageId");
			entity.tab = getInt(json, "tab");
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return entity;
	}
}
