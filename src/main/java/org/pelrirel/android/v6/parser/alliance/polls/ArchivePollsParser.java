/*
 * Reads the "archivePolls" array of a response into an AlliancePollsArchiveTabEntity, each element
 * giving one archived poll's integer id and its text.
 */
package org.pelrirel.android.v6.parser.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ArchivePollsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
			JsonDeserializationContext context) {
		AlliancePollsArchiveTabEntity entity = new AlliancePollsArchiveTabEntity();

		entity.archivePolls = parseNodeArray(jsonObject, "archivePolls",
				new NodeParser() {
					@Override
					public Serializable parse(JsonElement node) {
						JsonObject jo = node.getAsJsonObject();
						AlliancePollsArchiveTabEntity.ArchivePollsItem item = new AlliancePollsArchiveTabEntity.ArchivePollsItem();
						item.id = getInt(jo, "id");
						item.text = getString(jo, "text");
						return item;
					}
				});
		return entity;
	}
}
