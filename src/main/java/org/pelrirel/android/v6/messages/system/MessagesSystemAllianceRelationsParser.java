/*
 * Maps an alliance-relations system message onto a MessagesSystemAllianceRelationsEntity. The
 * optional alliance object becomes an Alliance carrying its id, name, member and point counts,
 * avatar URL and two standings values. After that, the top-level text and errorMessage strings are
 * read.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemAllianceRelationsParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemAllianceRelationsEntity entity = new MessagesSystemAllianceRelationsEntity();

		JsonObject allianceObject = getObject(jsonData, "alliance");
		MessagesSystemAllianceRelationsEntity.Alliance alliance;
		// A null from getObject leaves entity.alliance null rather than an empty Alliance, so
		// readers must test it before use.
		if (allianceObject == null) {
			alliance = null;
		} else {
			alliance = new MessagesSystemAllianceRelationsEntity.Alliance();

			alliance.id = getInt(allianceObject, "id");
			alliance.name = getString(allianceObject, "name");
			alliance.members = getInt(allianceObject, "members");
			alliance.points = getInt(allianceObject, "points");
			alliance.militaryPoints = getInt(allianceObject, "militaryPoints");
			alliance.avatarURL = getString(allianceObject, "avatarURL");
			// currentStandings and newStandings are both read as int from the nested alliance
			// object, not from the top level of jsonData.
			alliance.currentStandings = getInt(allianceObject,
					"currentStandings");
			alliance.newStandings = getInt(allianceObject, "newStandings");
		}
		entity.alliance = alliance;
		entity.text = getString(jsonData, "text");
		entity.errorMessage = getString(jsonData, "errorMessage");

		return entity;
	}

}
