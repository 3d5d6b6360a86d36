/*
 * Maps a map-object detail response to an EvlaViaMapEntity holding its name, x and y, plus two
 * optional nested parts: hit-points info and available actions. Both nested parts follow one
 * pattern. Each is built only when getObject returns its JSON object, and otherwise the entity
 * field stays null.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EvlaViaMapParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		EvlaViaMapEntity evlaViaMapEntity = new EvlaViaMapEntity();
		evlaViaMapEntity.name = getString(jsonObject, "name");

		JsonObject hitPointsInfoJsonObject = getObject(jsonObject, "hitPointsInfo");
		EvlaViaMapEntity.Info hitPointsInfo = hitPointsInfoJsonObject == null ? null
				: new EvlaViaMapEntity.Info();
		if (hitPointsInfo != null) {
			hitPointsInfo.text = getString(hitPointsInfoJsonObject, "text");
			// value is kept as the string that was read, not parsed to a number.
			hitPointsInfo.value = getString(hitPointsInfoJsonObject, "value");
		}
		evlaViaMapEntity.hitPointsInfo = hitPointsInfo;

		evlaViaMapEntity.x = getInt(jsonObject, "x");
		evlaViaMapEntity.y = getInt(jsonObject, "y");

		JsonObject availableActionsJsonObject = getObject(jsonObject, "availableActions");
		EvlaViaMapEntity.Actions availableActions = availableActionsJsonObject == null ? null
				: new EvlaViaMapEntity.Actions();
		// Both action flags come from the nested object. A null availableActions is not the same
		// as an object whose two flags are both false.
		if (availableActions != null) {
			availableActions.canAttack = getBoolean(availableActionsJsonObject, "canAttack");
			availableActions.canAddBookmark = getBoolean(availableActionsJsonObject, "canAddBookmark");
		}
		evlaViaMapEntity.availableActions = availableActions;
		return evlaViaMapEntity;
	}
}
