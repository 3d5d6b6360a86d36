package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a CounterEspionageEntity from the "holdings" array. Each holding carries two nested
 * arrays: infiltrated users and infiltrated alliances.
 */
public final class CounterEspionageDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		CounterEspionageEntity entity = new CounterEspionageEntity();
		entity.holdings = parseNodeArray(data, "holdings", new NodeParser() {
			@Override
			public final Serializable parse(JsonElement dataElm) {
				// This local "data" shadows the method parameter, so every read here comes from
				// the array element, not the response root. getAsJsonObject throws if an element
				// is not a JSON object.
				JsonObject data = dataElm.getAsJsonObject();
				CounterEspionageEntity.HoldingsItem item = new CounterEspionageEntity.HoldingsItem();
				// The holding id is read as a string, while the nested user and alliance ids below
				// are read as ints.
				item.id = getString(data, "id");
				item.type = getInt(data, "type");
				item.number = getInt(data, "number");
				item.counterEspionageLevel = getInt(data, "counterEspionageLevel");
				item.defendingSpyCount = getInt(data, "defendingSpyCount");
				item.infiltratedUsers = parseNodeArray(data, "infiltratedUsers", new NodeParser() {
					@Override
					public final Serializable parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
						item.missionId = getInt(data, "missionId");
						item.id = getInt(data, "id");
						item.name = getString(data, "name");
						item.spyCount = getInt(data, "spyCount");
						item.espionageLevel = getInt(data, "espionageLevel");
						// Only user entries read the dynastic marriage flag; alliance entries have
						// no such field.
						item.inDynasticMarriage = getBoolean(data, "inDynasticMarriage");
						return item;
					}
				});
				item.infiltratedAlliances = parseNodeArray(data, "infiltratedAlliances", new NodeParser() {
					@Override
					public final Serializable parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
						item.missionId = getInt(data, "missionId");
						item.id = getInt(data, "id");
						item.name = getString(data, "name");
						item.spyCount = getInt(data, "spyCount");
						item.espionageLevel = getInt(data, "espionageLevel");
						return item;
					}
				});
				return item;
			}
		});
		return entity;
	}
}
