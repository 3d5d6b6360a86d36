/*
 * Turns one element of an army's units array into a UnitsItem holding start, lost and remaining
 * counts plus a nested Unit built from the element's unit object; RalleNexArmiesDeserializer
 * passes an instance to JsonUtils.getArray for the units key.
 */
package app.rallenex;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;

class UnitDeserializer implements JsonUtils.ElementConverter
{
    @Override
    public final Serializable convert(JsonElement jsonElement)
    {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem entity = new RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem();

        JsonObject nameObject;
        // nameObject aliases jsonObject for the four count fields; it is then repointed to the
        // nested unit object, so later reads come from unit, not from the element.
        nameObject = jsonObject;
        entity.setName(JsonUtils.getPrimitive(nameObject, "name") != null ? JsonUtils.getPrimitive(nameObject, "name").getAsString() : null);
        nameObject = jsonObject;
        // lost and start go through getLong with an int cast that keeps only the low 32 bits.
        // remaining is read on its own, not derived as start minus lost, so {"start": 100, "lost":
        // 30} with no remaining gives remaining 0.
        entity.setLost((int) JsonUtils.getLong(nameObject, "lost"));
        nameObject = jsonObject;
        entity.setRemaining(JsonUtils.getPrimitive(nameObject, "remaining") != null ? JsonUtils.getPrimitive(nameObject, "remaining").getAsInt() : 0);
        nameObject = jsonObject;
        entity.setStart((int) JsonUtils.getLong(nameObject, "start"));

        // Gson's getAsJsonObject(String) casts the member, so a unit that is present but not a
        // JSON object throws ClassCastException.
        nameObject = jsonObject.getAsJsonObject("unit");
        RalleNexArmiesEntity.ArmiesItem.Army.Unit unitEntity = new RalleNexArmiesEntity.ArmiesItem.Army.Unit();
        unitEntity.setType(JsonUtils.getPrimitive(nameObject, "type") != null ? JsonUtils.getPrimitive(nameObject, "type").getAsString() : null);
        unitEntity.setName(JsonUtils.getPrimitive(nameObject, "name") != null ? JsonUtils.getPrimitive(nameObject, "name").getAsString() : null);
        unitEntity.setDescription(JsonUtils.getPrimitive(nameObject, "description") != null ? JsonUtils.getPrimitive(nameObject, "description").getAsString() : null);
        unitEntity.setAttack(JsonUtils.getPrimitive(nameObject, "attack") != null ? JsonUtils.getPrimitive(nameObject, "attack").getAsInt() : 0);
        unitEntity.setHitPoints(JsonUtils.getPrimitive(nameObject, "hitPoints") != null ? JsonUtils.getPrimitive(nameObject, "hitPoints").getAsInt() : 0);
        // speed, pillageStrength and upkeep go through JsonUtils.getInt, while the other numeric
        // stats use getPrimitive with a 0 fallback.
        unitEntity.setSpeed(JsonUtils.getInt(nameObject, "speed"));
        unitEntity.setCarryingCapacity(JsonUtils.getPrimitive(nameObject, "carryingCapacity") != null ? JsonUtils.getPrimitive(nameObject, "carryingCapacity").getAsInt() : 0);
        unitEntity.setPillageStrength(JsonUtils.getInt(nameObject, "pillageStrength"));
        unitEntity.setUpkeep(JsonUtils.getInt(nameObject, "upkeep"));
        entity.setUnit(unitEntity);
        return entity;
    }

    public UnitDeserializer()
    {
    }
}
