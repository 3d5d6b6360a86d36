/*
 * Reads an EspionageEntity from a data object holding three flags, an optional nested "user"
 * object, a "holdings" array and two top-level ints. The user object is converted only when
 * present, and each holdings element becomes an EspionageEntity.HoldingsItem through a NodeParser
 * callback passed to parseNodeArray.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageEntity entity = new EspionageEntity();
		entity.setHaveSpiesInfiltrated(getBoolean(data, "haveSpiesInfiltrated"));
		// The JSON key includes "is", which the setter name leaves out.
		entity.setLastReportAvailable(getBoolean(data, "isLastReportAvailable"));
		entity.setCanMassInfiltrate(getBoolean(data, "canMassInfiltrate"));
		{
			JsonObject _data = getObject(data, "user");
			EspionageEntity.User _newItem;
			// A missing user object leaves the entity's user null instead of a User with default
			// values.
			if (_data == null) _newItem = null;
			else {
				_newItem = new EspionageEntity.User();
				_newItem.id = getInt(_data, "id");
				_newItem.name = getString(_data, "name");
				_newItem.points = getInt(_data, "points");
			}
			entity.setUser(_newItem);
		}
		// The raw NodeParser returns Serializable, so the list's element type is not checked by
		// the compiler.
		entity.setHoldings(parseNodeArray(data, "holdings", new NodeParser() {
			@Override
			public final Serializable parse(JsonElement dataElm) {
				JsonObject data = dataElm.getAsJsonObject();
				EspionageEntity.HoldingsItem item = new EspionageEntity.HoldingsItem();
				item.id = getInt(data, "id");
				item.type = getInt(data, "type");
				item.number = getInt(data, "number");
				item.missionId = getInt(data, "missionId");
				item.spyState = getInt(data, "spyState");
				item.travelTime = getInt(data, "travelTime");
				// This level belongs to one holding; the root object has its own separate "level"
				// key, read below.
				item.level = getInt(data, "level");
				return item;
			}
		}));
		entity.shortestTravelTime = getInt(data, "shortestTravelTime");
		entity.level = getInt(data, "level");
		return entity;
	}
}
