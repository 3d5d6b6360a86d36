/*
 * Maps the data object of a mass espionage response against an alliance into a
 * MassEspionageAllianceEntity: the alliance's id and name, a success flag, and a totalArmy list.
 * parseNodeArray walks the totalArmy array and hands each element to the anonymous NodeParser,
 * which fills one TotalArmyItem per element. All values are assigned to public fields, not through
 * setters.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MassEspionageAllianceParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    MassEspionageAllianceEntity model = new MassEspionageAllianceEntity();
    model.allianceId = getInt(data, "allianceId");
    model.allianceName = getString(data, "allianceName");
    model.isSuccessfull = getBoolean(data, "isSuccessfull");
    // The totalArmy item layout matches MassEspionagePlayerParser key for key, so a change to the
    // unit JSON has to be made in both parsers.
    model.totalArmy = parseNodeArray(data,
                                     "totalArmy",
                                     new BaseParser.NodeParser<MassEspionageAllianceEntity.TotalArmyItem>() {
                                       @Override
                                       public final MassEspionageAllianceEntity.TotalArmyItem parse(JsonElement jsonElement) {
                                         // Gson's getAsJsonObject throws IllegalStateException for
                                         // any element that is not a JSON object.
                                         JsonObject jsonObject = jsonElement.getAsJsonObject();
                                         MassEspionageAllianceEntity.TotalArmyItem model = new MassEspionageAllianceEntity.TotalArmyItem();
                                         model.attack = getInt(jsonObject, "attack");
                                         model.hitPoints = getInt(jsonObject, "hitPoints");
                                         // speed, pillageStrength and upkeep are read as doubles
                                         // while the other stats are ints, so only these three
                                         // keep fractional values, e.g. a speed of 1.5 stays 1.5.
                                         model.speed = getDouble(jsonObject, "speed");
                                         model.carryingCapacity = getInt(jsonObject, "carryingCapacity");
                                         model.pillageStrength = getDouble(jsonObject, "pillageStrength");
                                         model.upkeep = getDouble(jsonObject, "upkeep");
                                         model.name = getString(jsonObject, "name");
                                         model.description = getString(jsonObject, "description");
                                         model.type = getString(jsonObject, "type");
                                         // count is read last but is independent of the stats
                                         // above; each key is looked up on its own.
                                         model.count = getInt(jsonObject, "count");
                                         return model;
                                       }
                                     }
    );
    return model;
  }
}
