/*
 * Maps a rally point response onto a RallyPointEntity: ownership, name, distance, alliance name
 * and id, and four permission flags. All of these are flat fields with one JSON key each and no
 * nested objects or lists.
 */
package org.pelrirel.android.v6.f.x.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RallyPointParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {

		RallyPointEntity model = new RallyPointEntity();
		model.isOwn = getBoolean(object, "isOwn");
		model.name = getString(object, "name");
		model.distance = getInt(object, "distance");
		model.allianceName = getString(object, "allianceName");
		// allianceId is read as an int, next to the string allianceName, and both come straight
		// from the top-level object.
		model.allianceId = getInt(object, "allianceId");
		model.canAttack = getBoolean(object, "canAttack");
		model.canSpy = getBoolean(object, "canSpy");
		model.canDonate = getBoolean(object, "canDonate");
		model.canAddBookmark = getBoolean(object, "canAddBookmark");

		return model;
	}

}
