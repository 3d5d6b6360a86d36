/*
 * Turns an alliance invite response's JSON object into an AllianceInviteEntity with a success flag
 * and a users list, reusing the player search item type for each user.
 */
package org.pelrirel.android.v6.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceInviteParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject object, Type type,
			JsonDeserializationContext context) {
		AllianceInviteEntity entity = new AllianceInviteEntity();
		entity.success = getBoolean(object, "success");
		// Each element of the users array goes through this anonymous parser, so every element
		// must be a JSON object, or Gson's getAsJsonObject throws IllegalStateException.
		entity.users = parseNodeArray(object, "users", new NodeParser<SearchPlayerEntity.UsersItem>() {
			@Override
			public SearchPlayerEntity.UsersItem parse(JsonElement element) {
				// This local shadows the outer response object, so the reads below come from the
				// array element.
				JsonObject object = element.getAsJsonObject();
				SearchPlayerEntity.UsersItem usersItemImpl = new SearchPlayerEntity.UsersItem();
				usersItemImpl.id = getInt(object, "id");
				usersItemImpl.name = getString(object, "name");
				usersItemImpl.allianceName = getString(object, "allianceName");
				usersItemImpl.points = getInt(object, "points");
				return usersItemImpl;
			}
		});
		return entity;
	}

}
