/*
 * Maps the data object of a mass espionage response against a single player into a
 * MassEspionagePlayerEntity: the player's id and name, a success flag, an optional resources block
 * and a totalArmy list. The resources block is copied from a nested object when present. totalArmy
 * comes from parseNodeArray, which passes each array element to an anonymous NodeParser that
 * builds one TotalArmyItem.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MassEspionagePlayerParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    final MassEspionagePlayerEntity model = new MassEspionagePlayerEntity();
    model.userId = getInt(data, "userId");
    model.userName = getString(data, "userName");
    model.isSuccessfull = getBoolean(data, "isSuccessfull");
    // resources is optional: when getObject yields null the entity's resources field stays null,
    // so code reading wood, iron, stone or gold must check it first.
    JsonObject resourcesObject = getObject(data, "resources");
    MassEspionagePlayerEntity.Resources resources;
    if (resourcesObject == null) {
      resources = null;
    } else {
      resources = new MassEspionagePlayerEntity.Resources();
      // All four resource amounts are read as ints from the nested object, not from the top-level
      // data object.
      resources.wood = getInt(resourcesObject, "wood");
      resources.iron = getInt(resourcesObject, "iron");
      resources.stone = getInt(resourcesObject, "stone");
      resources.gold = getInt(resourcesObject, "gold");
    }
    model.resources = resources;
    // The totalArmy item layout is the same as in MassEspionageAllianceParser, so a change to the
    // unit JSON has to be made in both parsers.
    model.totalArmy = parseNodeArray(data,
                                     "totalArmy",
                                     new BaseParser.NodeParser<MassEspionagePlayerEntity.TotalArmyItem>() {
                                       @Override
                                       public final MassEspionagePlayerEntity.TotalArmyItem parse(JsonElement jsonElement) {
                                         // Gson's getAsJsonObject throws IllegalStateException for
                                         // any array element that is not a JSON object.
                                         JsonObject jsonObject = jsonElement.getAsJsonObject();
                                         MassEspionagePlayerEntity.TotalArmyItem model = new MassEspionagePlayerEntity.TotalArmyItem();
                                         model.attack = getInt(jsonObject, "attack");
                                         model.hitPoints = getInt(jsonObject, "hitPoints");
                                         // speed, pillageStrength and upkeep are read as doubles
                                         // and the remaining stats as ints, so only these three
                                         // keep fractional values.
                                         model.speed = getDouble(jsonObject, "speed");
                                         model.carryingCapacity = getInt(jsonObject, "carryingCapacity");
                                         model.pillageStrength = getDouble(jsonObject, "pillageStrength");
                                         model.upkeep = getDouble(jsonObject, "upkeep");
                                         model.name = getString(jsonObject, "name");
                                         model.description = getString(jsonObject, "description");
                                         model.type = getString(jsonObject, "type");
                                         model.count = getInt(jsonObject, "count");
                                         return model;
                                       }
                                     }
    );
    return model;
  }
}
