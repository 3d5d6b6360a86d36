/*
 * Gson deserializer for LevelInfo that copies level, progress, experience and
 * experienceToNextLevel as ints. The element must be a JSON object, because getAsJsonObject throws
 * IllegalStateException otherwise. RankingPlayersDialogDeserializer requests this type through
 * context.deserialize, which uses whichever adapter Gson has for LevelInfo.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.parser.BaseParser;

public final class LevelInfoDeserializer extends BaseParser implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement jsonElement,
			Type type, JsonDeserializationContext context) {
		JsonObject json = jsonElement.getAsJsonObject();
		LevelInfo ioLevelInfo = new LevelInfo();
		ioLevelInfo.level = getInt(json, "level");
		ioLevelInfo.progress = getInt(json, "progress");
		ioLevelInfo.experience = getInt(json, "experience");
		ioLevelInfo.experienceToNextLevel = getInt(json, "experienceToNextLevel");
		return ioLevelInfo;
	}
}
