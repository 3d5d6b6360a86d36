/*
 * Builds a CounterEspionageEntity from a response's data object by reading its "holdings" array.
 * Each holding element is turned into a HoldingsItem, and two more arrays, "infiltratedUsers" and
 * "infiltratedAlliances", are read from inside that same holding element. Arrays are handed to the
 * inherited parseNodeArray together with a NodeParser callback that converts one JsonElement into
 * one item.
 */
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

public final class CounterEspionageDeserializer extends ResponseParser {
	/**
	 * Overrides the ResponseParser hook and receives only the data object; the type and context
	 * arguments are not used.
	 */
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		CounterEspionageEntity entity = new CounterEspionageEntity();
		// Inside each callback the local data shadows the method's data, so every key below is
		// read from the array element and not from the response root.
		entity.setHoldings(parseNodeArray(data, "holdings", new NodeParser<CounterEspionageEntity.HoldingsItem>() {
			@Override
			public final CounterEspionageEntity.HoldingsItem parse(JsonElement dataElm) {
				// Gson's getAsJsonObject throws IllegalStateException if an element of the array
				// is not a JSON object, for example a bare number.
				JsonObject data = dataElm.getAsJsonObject();
				CounterEspionageEntity.HoldingsItem item = new CounterEspionageEntity.HoldingsItem();
				// The holding id is read as a string here, while ids in the nested user and
				// alliance items are read as ints.
				item.setId(getString(data, "id"));
				item.setType(getInt(data, "type"));
				item.setNumber(getInt(data, "number"));
				item.setCounterEspionageLevel(getInt(data, "counterEspionageLevel"));
				item.setDefendingSpyCount(getInt(data, "defendingSpyCount"));
				// Both nested arrays are read from the holding element, so each holding carries
				// its own infiltrated users and alliances.
				item.setInfiltratedUsers(parseNodeArray(data, "infiltratedUsers", new NodeParser<CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem>() {
					@Override
					public final CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
						item.setMissionId(getInt(data, "missionId"));
						item.setId(getInt(data, "id"));
						item.setName(getString(data, "name"));
						item.setSpyCount(getInt(data, "spyCount"));
						item.setEspionageLevel(getInt(data, "espionageLevel"));
						item.setInDynasticMarriage(getBoolean(data, "inDynasticMarriage"));
						return item;
					}
				}));
				// Alliance items take the same keys as user items except inDynasticMarriage.
				item.setInfiltratedAlliances(parseNodeArray(data, "infiltratedAlliances", new NodeParser<CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem>() {
					@Override
					public final CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
						item.setMissionId(getInt(data, "missionId"));
						item.setId(getInt(data, "id"));
						item.setName(getString(data, "name"));
						item.setSpyCount(getInt(data, "spyCount"));
						item.setEspionageLevel(getInt(data, "espionageLevel"));
						return item;
					}
				}));
				return item;
			}
		}));
		return entity;
	}
}
