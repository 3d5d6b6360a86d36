/*
 * Builds an AllianceDiplomacyCurrentEntity from a top-level rights flag and a list of alliances.
 * parseNodeArray passes each element of the alliances array to an anonymous NodeParser, and its
 * result becomes entity.alliances. Each item carries an id, name, relation id, gold, an active
 * flag, a startIn count and start and end dates kept as strings.
 */
package org.pelrirel.android.v6.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiplomacyCurrentParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceDiplomacyCurrentEntity entity = new AllianceDiplomacyCurrentEntity();

		entity.hasRights = getBoolean(node, "hasRights");

		entity.alliances = parseNodeArray(node, "alliances", new BaseParser.NodeParser<AllianceDiplomacyCurrentEntity.AlliancesItem>() {
			@Override
			public AllianceDiplomacyCurrentEntity.AlliancesItem parse(JsonElement jsonElement) {
				// This local node shadows the method parameter, so each getter below reads from
				// the current array element and not from the response root. Gson's getAsJsonObject
				// throws if an element is not a JSON object.
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceDiplomacyCurrentEntity.AlliancesItem item = new AllianceDiplomacyCurrentEntity.AlliancesItem();

				item.id = getInt(node, "id");

				item.name = getString(node, "name");

				item.relationId = getInt(node, "relationId");

				item.gold = getInt(node, "gold");

				item.isActive = getBoolean(node, "isActive");

				// startIn is read as a long, while the two dates stay unparsed strings.
				item.startIn = getLong(node, "startIn");

				item.endDate = getString(node, "endDate");

				item.startDate = getString(node, "startDate");

				return item;
			}
		});

		return entity;
	}
}
