/*
 * Turns a rally-point send-spies response into a SendSpiesRallyPointEntity. parseData copies the
 * alliance id and name, espionage level and spy count from the top level of the JSON object. It
 * then builds a Holding only when a "holding" object is present.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SendSpiesRallyPointParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject response,
			Type type, JsonDeserializationContext context) {
		SendSpiesRallyPointEntity entity = new SendSpiesRallyPointEntity();
		entity.setAllianceId(getInt(response, "allianceId"));
		entity.setAllianceName(getString(response, "allianceName"));
		entity.setEspionageLevel(getInt(response, "espionageLevel"));
		entity.setSpyCount(getInt(response, "spyCount"));
		JsonObject holding = getObject(response, "holding");
		SendSpiesRallyPointEntity.Holding jaHolding = null;
		// Without a holding object the entity's holding stays null, so consumers must check it.
		if (holding != null) {
			jaHolding = new SendSpiesRallyPointEntity.Holding();
			jaHolding.id = getInt(holding, "id");
			// The camp id arrives under the JSON key nomadCampId and is stored in barbarianCampId.
			jaHolding.barbarianCampId = getString(holding,
					"nomadCampId");
			jaHolding.holdingType = getInt(holding, "holdingType");
			jaHolding.name = getString(holding, "name");
			jaHolding.distance = getInt(holding, "distance");
			jaHolding.spyMissionId = getInt(holding, "spyMissionId");
			jaHolding.lastReportId = getInt(holding, "lastReportId");
		}
		entity.holding = jaHolding;
		return entity;
	}
}
