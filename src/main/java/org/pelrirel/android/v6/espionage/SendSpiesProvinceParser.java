/*
 * Builds a SendSpiesProvinceEntity from the data object of a province espionage response: a nested
 * user, the espionage level and spy count, a list of holdings, and the province's level, distance
 * and id. The user is copied from a nested object when present and left null otherwise. The
 * holdings come from parseNodeArray, which hands each array element to an anonymous NodeParser.
 * Each holding reads the same per-holding keys as SendSpiesNPCParser, including nomadCampId stored
 * as barbarianCampId.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SendSpiesProvinceParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    SendSpiesProvinceEntity model = new SendSpiesProvinceEntity();
    JsonObject userObject = getObject(data, "user");
    SendSpiesProvinceEntity.User user;
    // When the response has no user object, the entity's user stays null, so callers must check it
    // before reading id, name, points or distance.
    if (userObject == null) {
      user = null;
    } else {
      user = new SendSpiesProvinceEntity.User();
      user.id = getInt(userObject, "id");
      user.name = getString(userObject, "name");
      user.points = getInt(userObject, "points");
      user.distance = getInt(userObject, "distance");
    }
    model.user = user;
    model.espionageLevel = getInt(data, "espionageLevel");
    model.spyCount = getInt(data, "spyCount");
    // The holdings are parsed from an array, while the province's own level, distance and id are
    // read afterwards from the top-level data object.
    model.holdings = parseNodeArray(data,
                                    "holdings",
                                    new BaseParser.NodeParser<SendSpiesProvinceEntity.HoldingsItem>() {
                                      @Override
                                      public final SendSpiesProvinceEntity.HoldingsItem parse(JsonElement jsonElement) {
                                        // Gson's getAsJsonObject throws IllegalStateException if a
                                        // holdings element is not a JSON object.
                                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                                        SendSpiesProvinceEntity.HoldingsItem model = new SendSpiesProvinceEntity.HoldingsItem();
                                        model.id = getInt(jsonObject, "id");
                                        // The JSON key nomadCampId fills the field barbarianCampId
                                        // as a String, the same mapping that SendSpiesNPCParser
                                        // uses.
                                        model.barbarianCampId = getString(jsonObject, "nomadCampId");
                                        model.holdingType = getInt(jsonObject, "holdingType");
                                        model.terrainType = getInt(jsonObject, "terrainType");
                                        model.population = getInt(jsonObject, "population");
                                        // Three booleans (isPillaged, isFortressBroken, isBoxed)
                                        // are read per holding, and the entity keeps the is prefix
                                        // in its field names.
                                        model.isPillaged = getBoolean(jsonObject, "isPillaged");
                                        model.isFortressBroken = getBoolean(jsonObject, "isFortressBroken");
                                        model.isBoxed = getBoolean(jsonObject, "isBoxed");
                                        model.number = getInt(jsonObject, "number");
                                        model.spyMissionId = getInt(jsonObject, "spyMissionId");
                                        model.lastReportId = getInt(jsonObject, "lastReportId");
                                        return model;
                                      }
                                    }
    );
    // These three values belong to the province itself, not to any holding, and are read from the
    // top-level data object.
    model.level = getInt(data, "level");
    model.distance = getInt(data, "distance");
    model.id = getInt(data, "id");
    return model;
  }
}
