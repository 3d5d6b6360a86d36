/*
 * Copies an NPC response into an NpcEntity: id, level, distance, exclusivity flag, coordinates,
 * army size and an optional availableActions block. It follows the same pattern as
 * BarbarianCampParser, but reads level as an int from "level" and has no type or camp-id fields.
 */
package org.pelrirel.android.v6.f.x.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class NpcParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
		NpcEntity model = new NpcEntity();
		model.id = getInt(object, "id");
		model.level = getInt(object, "level");
		model.distance = getInt(object, "distance");
		model.isExclusive = getBoolean(object, "isExclusive");
		JsonObject node = getObject(object, "availableActions");
		// When getObject returns null, availableActions is set to null rather than to an object
		// with false flags, so readers must null-check it before using any action flag.
		if (node == null)
			model.availableActions = null;
		else {
			model.availableActions = new NpcEntity.AvailableActions();
			model.availableActions.canAnnex = getBoolean(node, "canAnnex");
			model.availableActions.canTurnIntoDormelix = getBoolean(node,
					"canTurnIntoDormelix");
			model.availableActions.canAttack = getBoolean(node, "canAttack");
			model.availableActions.canSpy = getBoolean(node, "canSpy");
			model.availableActions.canAddBookmark = getBoolean(node,
					"canAddBookmark");
		}
		model.y = getInt(object, "y");
		model.x = getInt(object, "x");
		model.totalArmyCount = getInt(object, "totalArmyCount");
		return model;
	}
}
