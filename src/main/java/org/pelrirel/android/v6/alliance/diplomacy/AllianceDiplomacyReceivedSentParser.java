/*
 * Builds an AllianceDiplomacyReceivedSentEntity from a rights flag and a list of alliances.
 * parseNodeArray hands each array element to the anonymous parser below, which reads an id, a
 * name, two relation ids and an end date.
 */
package org.pelrirel.android.v6.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiplomacyReceivedSentParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceDiplomacyReceivedSentEntity entity = new AllianceDiplomacyReceivedSentEntity();

		entity.hasRights = getBoolean(node, "hasRights");

		entity.alliances = parseNodeArray(node, "alliances", new BaseParser.NodeParser<AllianceDiplomacyReceivedSentEntity.AlliancesItem>() {
			@Override
			public AllianceDiplomacyReceivedSentEntity.AlliancesItem parse(JsonElement jsonElement) {
				// This node shadows the outer parameter, so the reads below come from the array
				// element, not from the root object.
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceDiplomacyReceivedSentEntity.AlliancesItem item = new AllianceDiplomacyReceivedSentEntity.AlliancesItem();

				item.id = getInt(node, "id");

				item.name = getString(node, "name");

				item.relationId = getInt(node, "relationId");

				// relationId and toRelationId come from the same element and are kept as two
				// separate ints on the item.
				item.toRelationId = getInt(node, "toRelationId");

				item.endDate = getString(node, "endDate");

				return item;
			}
		});

		return entity;
	}
}
