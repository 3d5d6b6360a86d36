/*
 * Builds an AllianceMemberAssignToGroupEntity from a name and a list of commanders, each holding
 * its own list of assigned members. Parsing is nested: the commander element parser calls
 * parseNodeArray again on the commander's own node. This gives two levels of arrays, each element
 * mapped by an anonymous NodeParser.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceMemberAssignToGroupParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceMemberAssignToGroupEntity entity = new AllianceMemberAssignToGroupEntity();

		entity.name = getString(node, "name");

		entity.commanders = parseNodeArray(node, "commanders", new BaseParser.NodeParser<AllianceMemberAssignToGroupEntity.CommandersItem>() {
			@Override
			public AllianceMemberAssignToGroupEntity.CommandersItem parse(JsonElement jsonElement) {
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceMemberAssignToGroupEntity.CommandersItem item = new AllianceMemberAssignToGroupEntity.CommandersItem();

				item.id = getInt(node, "id");

				item.name = getString(node, "name");

				// This call receives the commander's node, not the response root, so
				// assignedMembers is looked up inside each commander object.
				item.assignedMembers = parseNodeArray(node, "assignedMembers", new BaseParser.NodeParser<AllianceMemberAssignToGroupEntity.AssignedMembersItem>() {
					@Override
					public AllianceMemberAssignToGroupEntity.AssignedMembersItem parse(JsonElement jsonElement) {
						// A third node variable shadows the commander's, and only the member name
						// is read from it.
						JsonObject node = jsonElement.getAsJsonObject();

						AllianceMemberAssignToGroupEntity.AssignedMembersItem item = new AllianceMemberAssignToGroupEntity.AssignedMembersItem();

						item.name = getString(node, "name");

						return item;
					}
				});

				return item;
			}
		});

		return entity;
	}
}
