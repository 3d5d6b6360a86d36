/*
 * Parses an alliance invitation system message into a MessagesSystemAllianceInvitationEntity. The
 * inviter's name, position and id are read first. The optional nested alliance object is then
 * copied field by field into an Alliance, and last the top-level errorMessage string is read.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemAllianceInvitationParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemAllianceInvitationEntity entity = new MessagesSystemAllianceInvitationEntity();

		entity.inviter = getString(jsonData, "inviter");
		entity.inviterPosition = getString(jsonData, "inviterPosition");
		entity.inviterId = getInt(jsonData, "inviterId");

		JsonObject allianceObject = getObject(jsonData, "alliance");
		MessagesSystemAllianceInvitationEntity.Alliance alliance;
		// When getObject yields null, no Alliance is built and entity.alliance is set to null.
		// Callers must null-check it before reading id, name, avatarURL or the member and point
		// counts.
		if (allianceObject == null) {
			alliance = null;
		} else {
			alliance = new MessagesSystemAllianceInvitationEntity.Alliance();

			alliance.id = getInt(allianceObject, "id");
			alliance.name = getString(allianceObject, "name");
			alliance.avatarURL = getString(allianceObject, "avatarURL");
			alliance.members = getInt(allianceObject, "members");
			alliance.points = getInt(allianceObject, "points");
			alliance.militaryPoints = getInt(allianceObject, "militaryPoints");
		}
		entity.alliance = alliance;
		entity.errorMessage = getString(jsonData, "errorMessage");

		return entity;
	}

}
