/*
 * Turns an achievements response into an AchievementsEntity that maps achievement ids to items.
 * The response object, minus its globalData entry, goes to the shared EntityGson instance as a
 * string-keyed map of AchievementItem, and each item then takes its id from its key.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AchievementsDeserializer extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
		// Removed first so that every remaining top-level key can be read as an achievement id;
		// this changes the JsonObject the caller passed in.
		json.remove("globalData");
		AchievementsEntity entity = new AchievementsEntity();
		HashMap<String, AchievementsEntity.AchievementItem> map = (HashMap<String, AchievementsEntity.AchievementItem>) EntityGson
				.getGson().fromJson(json, new TypeToken<HashMap<String, AchievementsEntity.AchievementItem>>() {}.getType());
		if (map != null) {
			// the map keys are the achievement ids
			for (Map.Entry<String, AchievementsEntity.AchievementItem> entry : map.entrySet()) {
				// A key such as "12" gives id 12; a key that is not a decimal integer makes
				// parseInt throw NumberFormatException, which nothing here catches.
				entry.getValue().id = Integer.parseInt(entry.getKey());
			}
		}
		entity.achievementItems = map;
		return entity;
	}
}
