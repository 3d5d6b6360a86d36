/*
 * Maps a response's data object onto an EspionageAllianceEntity, which holds alliance identity,
 * three report and infiltration flags, a "holdings" array and a top-level shortestTravelTime.
 * Scalars are written through setters, while holding items and shortestTravelTime are assigned
 * directly to fields.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageAllianceDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageAllianceEntity entity = new EspionageAllianceEntity();
		entity.setAllianceId(getInt(data, "allianceId"));
		entity.setAllianceName(getString(data, "allianceName"));
		entity.setHaveSpiesInfiltrated(getBoolean(data, "haveSpiesInfiltrated"));
		// The JSON key carries an "is" prefix that the setter name drops.
		entity.setLastReportAvailable(getBoolean(data, "isLastReportAvailable"));
		entity.setCanMassInfiltrate(getBoolean(data, "canMassInfiltrate"));
		// The raw NodeParser declares Serializable as its return type, so the element type of the
		// holdings list is not checked at compile time, though every element built here is an
		// EspionageAllianceEntity.HoldingsItem.
		entity.setHoldings(parseNodeArray(data, "holdings", new NodeParser() {
			@Override
			public final Serializable parse(JsonElement dataElm) {
				JsonObject data = dataElm.getAsJsonObject();
				EspionageAllianceEntity.HoldingsItem item = new EspionageAllianceEntity.HoldingsItem();
				item.id = getInt(data, "id");
				item.name = getString(data, "name");
				item.missionId = getInt(data, "missionId");
				item.spyState = getInt(data, "spyState");
				item.travelTime = getInt(data, "travelTime");
				item.type = getInt(data, "type");
				return item;
			}
		}));
		// Read from the root object, not from any holding, after the array has been parsed.
		entity.shortestTravelTime = getInt(data, "shortestTravelTime");
		return entity;
	}
}
