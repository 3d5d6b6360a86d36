/*
 * Turns the data object of an espionage overview response into an EspionageAllTabEntity holding
 * three target lists (users, alliances and independent cities) plus three top-level flags.
 * parseData, overridden from ResponseParser, builds each list through parseNodeArray, which passes
 * the array's elements to an anonymous NodeParser that maps one JSON object to one item. The flags
 * are read straight from the data object after the lists. Values go through the entity's setters,
 * unlike the other espionage parsers, which assign public fields.
 */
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

public final class EspionageAllTabParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    EspionageAllTabEntity model = new EspionageAllTabEntity();
    // Each element of the users array must be a JSON object, because Gson's getAsJsonObject throws
    // IllegalStateException for a primitive, array or JSON null element.
    model.setUsers(parseNodeArray(data,
                                 "users",
                                 new BaseParser.NodeParser<EspionageAllTabEntity.UsersItem>() {
                                   @Override
                                   public final EspionageAllTabEntity.UsersItem parse(JsonElement jsonElement) {
                                     JsonObject jsonObject = jsonElement.getAsJsonObject();
                                     EspionageAllTabEntity.UsersItem model = new EspionageAllTabEntity.UsersItem();
                                     model.setId(getInt(jsonObject, "id"));
                                     model.setName(getString(jsonObject, "name"));
                                     model.setDistance(getInt(jsonObject, "distance"));
                                     model.setPoints(getInt(jsonObject, "points"));
                                     model.setSpyCount(getInt(jsonObject, "spyCount"));
                                     // The JSON keys carry an is prefix (isAbandonedEmpire,
                                     // isBarbarianCamp) that the setter names drop, so a renamed
                                     // key has to be changed here and not in the entity.
                                     model.setAbandonedEmpire(getBoolean(jsonObject, "isAbandonedEmpire"));
                                     model.setBarbarianCamp(getBoolean(jsonObject, "isBarbarianCamp"));
                                     model.setHoldingId(getInt(jsonObject, "holdingId"));
                                     // A user item is the only one of the three item types that
                                     // also carries a holdingId, a spyCapitalMissionId and a
                                     // canSpyCapital flag.
                                     model.setSpyCapitalMissionId(getInt(jsonObject, "spyCapitalMissionId"));
                                     model.setCanSpyCapital(getBoolean(jsonObject, "canSpyCapital"));
                                     return model;
                                   }
                                 }
    ));
    // Alliance items read only id, name, distance and spyCount; unlike users they have no points
    // or holding fields.
    model.setAlliances(parseNodeArray(data,
                                     "alliances",
                                     new BaseParser.NodeParser<EspionageAllTabEntity.AlliancesItem>() {
                                       @Override
                                       public final EspionageAllTabEntity.AlliancesItem parse(JsonElement jsonElement) {
                                         JsonObject jsonObject = jsonElement.getAsJsonObject();
                                         EspionageAllTabEntity.AlliancesItem model = new EspionageAllTabEntity.AlliancesItem();
                                         model.setId(getInt(jsonObject, "id"));
                                         model.setName(getString(jsonObject, "name"));
                                         model.setDistance(getInt(jsonObject, "distance"));
                                         model.setSpyCount(getInt(jsonObject, "spyCount"));
                                         return model;
                                       }
                                     }
    ));
    // Independent city items add a level and, like alliances, have no points.
    model.setIndependentCities(parseNodeArray(data,
                                             "independentCities",
                                             new BaseParser.NodeParser<EspionageAllTabEntity.IndependentCitiesItem>() {
                                               @Override
                                               public final EspionageAllTabEntity.IndependentCitiesItem parse(JsonElement jsonElement) {
                                                 JsonObject jsonObject = jsonElement.getAsJsonObject();
                                                 EspionageAllTabEntity.IndependentCitiesItem model = new EspionageAllTabEntity.IndependentCitiesItem();
                                                 model.setId(getInt(jsonObject, "id"));
                                                 model.setLevel(getInt(jsonObject, "level"));
                                                 model.setDistance(getInt(jsonObject, "distance"));
                                                 model.setSpyCount(getInt(jsonObject, "spyCount"));
                                                 model.setName(getString(jsonObject, "name"));
                                                 return model;
                                               }
                                             }
    ));
    // These three flags sit directly on the data object, outside any array; isLastPage is stored
    // through setLastPage, so the key and the setter name differ.
    model.setHasHistory(getBoolean(data, "hasHistory"));
    model.setLastPage(getBoolean(data, "isLastPage"));
    model.setCanRecallAllSpies(getBoolean(data, "canRecallAllSpies"));
    return model;
  }
}
