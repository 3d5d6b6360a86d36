/*
 * Converts one element of a mass-espionage totalArmy array into a
 * MassEspionageAbstractEntity.TotalArmyItem; MassEspionageAllianceEntityParser passes it to
 * JsonUtils.getArray for that array. Integer stats and count default to 0, and name, description
 * and type default to null. Speed, pillageStrength and upkeep come from JsonUtils.getDouble. The
 * keys and their order match AltTotalArmyItemParser.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;

import app.json.JsonUtils;

class TotalArmyItemParser implements JsonUtils.ElementConverter {
    public TotalArmyItemParser() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // Elements must be JSON objects; a number, string or JSON null entry makes getAsJsonObject
        // throw IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();
        MassEspionageAbstractEntity.TotalArmyItem totalArmyItem = new MassEspionageAbstractEntity.TotalArmyItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        totalArmyItem.setAttack(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        totalArmyItem.setHitPoints(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // The fractional stats need no getPrimitive null check here. They take a double directly
        // from JsonUtils.getDouble, and that method decides the value for a missing key.
        totalArmyItem.setSpeed(JsonUtils.getDouble(jsonObject, "speed"));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        totalArmyItem.setCarryingCapacity(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        totalArmyItem.setPillageStrength(JsonUtils.getDouble(jsonObject, "pillageStrength"));
        totalArmyItem.setUpkeep(JsonUtils.getDouble(jsonObject, "upkeep"));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        totalArmyItem.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        totalArmyItem.setDescription(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        // type is read as a string, whereas the holding parsers read their type fields as int.
        totalArmyItem.setType(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "count");
        // A fractional numeric count such as 2.5 is narrowed to 2 by getAsInt, and a missing count
        // gives 0.
        totalArmyItem.setCount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return totalArmyItem;
    }
}
