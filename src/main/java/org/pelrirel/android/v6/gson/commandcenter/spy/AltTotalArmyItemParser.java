/*
 * Builds a MassEspionageAbstractEntity.TotalArmyItem from one army JSON object. It reads the same
 * keys in the same order as TotalArmyItemParser in this package. Strings fall back to null and
 * integers to 0 when JsonUtils.getPrimitive finds nothing. Speed, pillageStrength and upkeep are
 * taken directly from JsonUtils.getDouble.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;

import app.json.JsonUtils;

class AltTotalArmyItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // A bare number, string or JSON null element makes getAsJsonObject throw
        // IllegalStateException, so callers must pass object entries only.
        JsonObject jsonObject = element.getAsJsonObject();
        MassEspionageAbstractEntity.TotalArmyItem totalArmyItem = new MassEspionageAbstractEntity.TotalArmyItem();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        totalArmyItem.setAttack(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        totalArmyItem.setHitPoints(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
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
        totalArmyItem.setType(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "count");
        // count is stored beside the unit stats above; without the key the item keeps a count of
        // 0.
        totalArmyItem.setCount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return totalArmyItem;
    }

    public AltTotalArmyItemParser() {
    }
}
