/*
 * Copies a babysit-invitation system message into a MessagesSystemBabysitInvitationEntity from
 * flat top-level fields. These are the user's name, id and avatar URL, the alliance name and id, a
 * hasPalace flag, points, military points and honor as ints, and an errorMessage string. No nested
 * objects or arrays are read.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemBabysitInvitationParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemBabysitInvitationEntity entity = new MessagesSystemBabysitInvitationEntity();

		entity.userName = getString(jsonData, "userName");
		entity.avatarURL = getString(jsonData, "avatarURL");
		entity.alliance = getString(jsonData, "alliance");
		entity.allianceId = getInt(jsonData, "allianceId");
		entity.userId = getInt(jsonData, "userId");
		entity.hasPalace = getBoolean(jsonData, "hasPalace");
		entity.points = getInt(jsonData, "points");
		entity.militaryPoints = getInt(jsonData, "militaryPoints");
		entity.honor = getInt(jsonData, "honor");
		entity.errorMessage = getString(jsonData, "errorMessage");

		return entity;
	}

}
