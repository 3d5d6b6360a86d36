package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds the all-targets espionage tab from one response: three target lists (players, alliances,
 * independent cities) plus paging and recall flags.
 */
public final class EspionageAllTabParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    EspionageAllTabEntity model = new EspionageAllTabEntity();
    // Each element of "users" must be a JSON object, or Gson's getAsJsonObject throws
    // IllegalStateException and the whole parse stops. The local named model inside parse hides
    // the outer entity, so assignments there fill the item, not the tab.
    model.users = parseNodeArray(data,
                                 "users",
                                 new BaseParser.NodeParser() {
                                   @Override
                                   public final Serializable parse(JsonElement jsonElement) {
                                     JsonObject jsonObject = jsonElement.getAsJsonObject();
                                     EspionageAllTabEntity.UsersItem model = new EspionageAllTabEntity.UsersItem();
                                     model.id = getInt(jsonObject, "id");
                                     model.name = getString(jsonObject, "name");
                                     model.distance = getInt(jsonObject, "distance");
                                     model.points = getInt(jsonObject, "points");
                                     model.spyCount = getInt(jsonObject, "spyCount");
                                     // The abandoned-empire and barbarian-camp flags are read as
                                     // separate keys; nothing here keeps them from both being
                                     // true.
                                     model.isAbandonedEmpire = getBoolean(jsonObject, "isAbandonedEmpire");
                                     model.isBarbarianCamp = getBoolean(jsonObject, "isBarbarianCamp");
                                     model.holdingId = getInt(jsonObject, "holdingId");
                                     model.spyCapitalMissionId = getInt(jsonObject, "spyCapitalMissionId");
                                     model.canSpyCapital = getBoolean(jsonObject, "canSpyCapital");
                                     return model;
                                   }
                                 }
    );
    // Alliance entries carry only id, name, distance and spy count, with no points field.
    model.alliances = parseNodeArray(data,
                                     "alliances",
                                     new BaseParser.NodeParser() {
                                       @Override
                                       public final Serializable parse(JsonElement jsonElement) {
                                         JsonObject jsonObject = jsonElement.getAsJsonObject();
                                         EspionageAllTabEntity.AlliancesItem model = new EspionageAllTabEntity.AlliancesItem();
                                         model.id = getInt(jsonObject, "id");
                                         model.name = getString(jsonObject, "name");
                                         model.distance = getInt(jsonObject, "distance");
                                         model.spyCount = getInt(jsonObject, "spyCount");
                                         return model;
                                       }
                                     }
    );
    // Independent cities have a level, which players and alliances lack. The reads are independent
    // key lookups, so their order does not matter.
    model.independentCities = parseNodeArray(data,
                                             "independentCities",
                                             new BaseParser.NodeParser() {
                                               @Override
                                               public final Serializable parse(JsonElement jsonElement) {
                                                 JsonObject jsonObject = jsonElement.getAsJsonObject();
                                                 EspionageAllTabEntity.IndependentCitiesItem model = new EspionageAllTabEntity.IndependentCitiesItem();
                                                 model.id = getInt(jsonObject, "id");
                                                 model.level = getInt(jsonObject, "level");
                                                 model.distance = getInt(jsonObject, "distance");
                                                 model.spyCount = getInt(jsonObject, "spyCount");
                                                 model.name = getString(jsonObject, "name");
                                                 return model;
                                               }
                                             }
    );
    // These flags come from the top-level object, not from any list entry.
    model.hasHistory = getBoolean(data, "hasHistory");
    model.isLastPage = getBoolean(data, "isLastPage");
    model.canRecallAllSpies = getBoolean(data, "canRecallAllSpies");
    return model;
  }
}
