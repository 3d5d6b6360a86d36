/*
 * Builds an AllianceMemberGroupsEntity from a commander name and the members assigned to that
 * commander, each member mapped by an anonymous element parser to a name and a user id.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceMemberGroupsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceMemberGroupsEntity entity = new AllianceMemberGroupsEntity();

		entity.commanderName = getString(node, "commanderName");

		// The JSON key is assignedMembers, but the list is stored in entity.members, so a rename
		// on either side must keep this mapping in step.
		entity.members = parseNodeArray(node, "assignedMembers", new BaseParser.NodeParser<AllianceMemberGroupsEntity.AssignedMembersItem>() {
			@Override
			public AllianceMemberGroupsEntity.AssignedMembersItem parse(JsonElement jsonElement) {
				// This node shadows the outer one, so name and userId come from each member
				// element.
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceMemberGroupsEntity.AssignedMembersItem item = new AllianceMemberGroupsEntity.AssignedMembersItem();

				item.name = getString(node, "name");

				item.userId = getInt(node, "userId");

				return item;
			}
		});

		return entity;
	}
}
