/*
 * Turns a data object into an EspionageNPCEntity: a "holdings" array whose elements each become a
 * HoldingsItem with position, terrain, spy and report values, followed by five top-level values.
 * The array is read first through a NodeParser callback passed to parseNodeArray; the root scalars
 * are then assigned to public fields.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageNPCDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageNPCEntity entity = new EspionageNPCEntity();
		// A typed NodeParser is used here, so the list's element type is checked at compile time.
		entity.holdings = parseNodeArray(data, "holdings", new NodeParser<EspionageNPCEntity.HoldingsItem>() {
			@Override
			public final EspionageNPCEntity.HoldingsItem parse(JsonElement dataElm) {
				// The callback's data is the array element; keys in this method are looked up on
				// each holding, not on the root.
				JsonObject data = dataElm.getAsJsonObject();
				EspionageNPCEntity.HoldingsItem item = new EspionageNPCEntity.HoldingsItem();
				item.posX = getInt(data, "posX");
				item.posY = getInt(data, "posY");
				item.missionId = getInt(data, "missionId");
				item.id = getInt(data, "id");
				item.level = getInt(data, "level");
				item.terrainType = getInt(data, "terrainType");
				item.distance = getInt(data, "distance");
				// Each holding reports its sent spy count under "sentSpies", not the "spyCount"
				// key read by the other holding parsers.
				item.sentSpies = getInt(data, "sentSpies");
				item.spyState = getInt(data, "spyState");
				item.population = getInt(data, "population");
				item.travelTime = getInt(data, "travelTime");
				item.lastReportId = getInt(data, "lastReportId");
				return item;
			}
		});
		// These values come from the root object after the array, so their order relative to the
		// holdings does not matter.
		entity.toOwnerId = getInt(data, "toOwnerId");
		entity.shortestTravelTime = getInt(data, "shortestTravelTime");
		entity.canMassInfiltrate = getBoolean(data, "canMassInfiltrate");
		entity.haveSpiesInfiltrated = getBoolean(data, "haveSpiesInfiltrated");
		entity.isLastReportAvailable = getBoolean(data, "isLastReportAvailable");
		return entity;
	}
}
