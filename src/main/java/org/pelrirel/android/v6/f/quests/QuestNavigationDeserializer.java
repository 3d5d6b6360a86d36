/*
 * Maps a quest navigation response onto a QuestNavigationEntity by copying four top-level fields
 * with the inherited typed getters; the JSON key "method" fills navMethod, while location, param
 * and type keep their names.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class QuestNavigationDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject json,
			Type type, JsonDeserializationContext context) {
		QuestNavigationEntity entity = new QuestNavigationEntity();
		entity.location = getInt(json, "location");
		entity.navMethod = getInt(json, "method");
		entity.param = getInt(json, "param");
		entity.type = getString(json, "type");
		return entity;
	}
}
