/*
 * Copies the scouting status from a data object into an EspionageScoutingEntity: three flags, two
 * spy counts, a wait value and two string fields. It is a flat mapping to public fields with no
 * nesting.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageScoutingDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageScoutingEntity entity = new EspionageScoutingEntity();
		entity.isGoldPositive = getBoolean(data, "isGoldPositive");
		entity.isFieldIntelligenceUndergoing = getBoolean(data, "isFieldIntelligenceUndergoing");
		entity.isFirstFieldIntelligence = getBoolean(data, "isFirstFieldIntelligence");
		// Kept as the raw string from the response; no date or number parsing happens here.
		entity.lastFullScouting = getString(data, "lastFullScouting");
		// Read as a plain int, and no unit conversion is applied.
		entity.newReportAvailableIn = getInt(data, "newReportAvailableIn");
		entity.spiesOnField = getInt(data, "spiesOnField");
		entity.spiesScouting = getInt(data, "spiesScouting");
		entity.fromProvince = getString(data, "fromProvince");
		return entity;
	}
}
