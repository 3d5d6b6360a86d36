/*
 * Fills a SendSpiesNPCEntity from the flat data object of a response for sending spies to a
 * non-player holding. Each key is read once, and there are no nested objects or arrays.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SendSpiesNPCParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    SendSpiesNPCEntity model = new SendSpiesNPCEntity();
    model.id = getInt(data, "id");
    // The entity field barbarianCampId is filled from the JSON key nomadCampId and kept as a
    // String, unlike the integer id; renaming either side must keep this mapping.
    model.barbarianCampId = getString(data, "nomadCampId");
    model.holdingType = getInt(data, "holdingType");
    model.espionageLevel = getInt(data, "espionageLevel");
    model.spyCount = getInt(data, "spyCount");
    model.distance = getInt(data, "distance");
    model.population = getInt(data, "population");
    model.terrainType = getInt(data, "terrainType");
    model.level = getInt(data, "level");
    // spyMissionId and lastReportId use the same keys as the holding items in
    // SendSpiesProvinceParser.
    model.spyMissionId = getInt(data, "spyMissionId");
    model.lastReportId = getInt(data, "lastReportId");
    return model;
  }
}
