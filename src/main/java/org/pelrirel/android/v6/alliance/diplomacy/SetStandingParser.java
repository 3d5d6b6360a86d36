/*
 * Reads a flat object into a SetStandingEntity describing one alliance: id, name, avatar, member
 * count, both point totals, its current diplomatic relation type and a confirmation message, all
 * taken from top-level keys.
 */
package org.pelrirel.android.v6.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SetStandingParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		SetStandingEntity entity = new SetStandingEntity();

		entity.id = getInt(node, "id");

		entity.name = getString(node, "name");

		entity.avatar = getString(node, "avatar");

		entity.members = getInt(node, "members");

		// Unlike DalnoToParser, the points fields here are read with getInt, so they are held as
		// ints.
		entity.points = getInt(node, "points");

		entity.militaryPoints = getInt(node, "militaryPoints");

		entity.currentDiplomaticRelationType = getInt(node, "currentDiplomaticRelationType");

		entity.confirmMessage = getString(node, "confirmMessage");

		return entity;
	}
}
