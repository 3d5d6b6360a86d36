/*
 * Maps a flat JSON data object onto a DalnoToEntity: the alliance id, name, description and avatar
 * URL, two point totals, and boolean flags about rights, bans, reports and joining. Every field is
 * read from the top-level node, and nothing is nested, so adding a field means one more getter
 * call here.
 */
package org.pelrirel.android.v6.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DalnoToParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {
		DalnoToEntity entity = new DalnoToEntity();
		entity.allianceId = getInt(node, "allianceId");
		entity.description = getString(node, "description");
		entity.avatarUrl = getString(node, "avatarUrl");
        entity.hasRights = getBoolean(node, "hasRights");
        entity.isAvatarBanned = getBoolean(node, "isAvatarBanned");
        entity.isDescriptionBanned = getBoolean(node, "isDescriptionBanned");
        entity.isAvatarReported = getBoolean(node, "isAvatarReported");
        entity.isDescriptionReported = getBoolean(node, "isDescriptionReported");
        entity.name = getString(node, "name");
        // Both point totals are read with getLong, so these entity fields hold long values rather
        // than ints.
        entity.points = getLong(node, "points");
        entity.militaryPoints = getLong(node, "militaryPoints");
        entity.isAllianceOpenForMembers = getBoolean(node, "isAllianceOpenForMembers");
        entity.canJoinAlliance = getBoolean(node, "canJoinAlliance");
        entity.canChangeAcceptanceState = getBoolean(node, "canChangeAcceptanceState");
		return entity;
	}
}
