/*
 * Builds a DormelixTributeEntity from one JSON object. Scalar fields fall back to zero, false or
 * null when JsonUtils.getPrimitive returns null. Both army arrays go through JsonUtils.getArray
 * with a deserializer built around this parser. The levelUp and resource blocks are built in
 * place, and parseResources fills every wood, stone, iron and gold group.
 */
package app.draritia;

import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;

public class DormelixTributeParser extends EntityParser {
    /**
     * Missing type, name or description stay null and a missing count becomes 0, so an empty
     * object yields an item with every field at its default.
     */
    public static DormelixTributeEntity.ArmyItem parseArmyItem(DormelixTributeParser dormelixTributeParser, JsonObject jsonObject) {
        DormelixTributeEntity.ArmyItem armyItem = new DormelixTributeEntity.ArmyItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "type");
        armyItem.setType(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "count");
        String description = null;
        armyItem.setCount(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "name");
        armyItem.setName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "description");
        if (primitive != null) {
            description = primitive.getAsString();
        }
        armyItem.setDescription(description);
        return armyItem;
    }

    /**
     * A null object gives null rather than an empty Resources, so callers can tell an absent block
     * from one holding zero amounts; each of the four amounts comes from JsonUtils.getLong.
     */
    public static DormelixTributeEntity.Resources parseResources(JsonObject jsonObject) {
        DormelixTributeEntity.Resources resources = null;
        if (jsonObject != null) {
            resources = new DormelixTributeEntity.Resources();
            resources.setWood(JsonUtils.getLong(jsonObject, "wood"));
            resources.setStone(JsonUtils.getLong(jsonObject, "stone"));
            resources.setIron(JsonUtils.getLong(jsonObject, "iron"));
            resources.setGold(JsonUtils.getLong(jsonObject, "gold"));
        }
        return resources;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        boolean asBoolean;
        DormelixTributeEntity dormelixTributeEntity = new DormelixTributeEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "dormelixId");
        // A missing dormelixId and an id of 0 end up as the same value on the entity.
        dormelixTributeEntity.setDormelixId(primitive == null ? 0 : primitive.getAsInt());
        // containsKey on this map is true even when the value is JSON null, so such values are
        // checked with isJsonNull before getAsJsonObject is called.
        Map<String, JsonElement> linkedTreeMap = jsonObject.asMap();
        primitive = JsonUtils.getPrimitive(jsonObject, "dormelixName");
        dormelixTributeEntity.setDormelixName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "fortressLevel");
        dormelixTributeEntity.setFortressLevel(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "tradeIncome");
        dormelixTributeEntity.setTradeIncome(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "tributeIncome");
        dormelixTributeEntity.setTributeIncome(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "tributeIncomeAll");
        dormelixTributeEntity.setTributeIncomeAll(primitive == null ? 0 : primitive.getAsInt());
        // getArray's result is cast to ArmyItem[], so the deserializer must build an array of that
        // exact type or the cast fails at run time.
        dormelixTributeEntity.setGarrisonArmy((DormelixTributeEntity.ArmyItem[]) JsonUtils.getArray(jsonObject, "garrisonArmy",
                new GarrisonArmyDeserializer(this)));
        dormelixTributeEntity.setFieldArmy((DormelixTributeEntity.ArmyItem[]) JsonUtils.getArray(jsonObject, "fieldArmy",
                new FieldArmyDeserializer(this)));
        primitive = JsonUtils.getPrimitive(jsonObject, "y");
        dormelixTributeEntity.setY(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "x");
        dormelixTributeEntity.setX(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "canLevelUp");
        // canLevelUp is false when the key is missing, and it is not checked against whether a
        // levelUp block is present.
        if (primitive == null) {
            asBoolean = false;
        } else {
            asBoolean = primitive.getAsBoolean();
        }
        dormelixTributeEntity.setCanLevelUp(asBoolean);
        // levelUp is set only when the key exists with a non-null value; otherwise the entity's
        // levelUp is never assigned.
        if (linkedTreeMap.containsKey("levelUp") && !jsonObject.get("levelUp").isJsonNull()) {
            JsonObject asJsonObject = jsonObject.getAsJsonObject("levelUp");
            DormelixTributeEntity.LevelUp levelUp = new DormelixTributeEntity.LevelUp();
            levelUp.setNextLvl(JsonUtils.getInt(asJsonObject, "nextLvl"));
            // price is set only when the key exists inside levelUp; otherwise the LevelUp keeps
            // whatever price its class starts with.
            if (asJsonObject.has("price")) {
                levelUp.setPrice(parseResources(asJsonObject.getAsJsonObject("price")));
            }
            dormelixTributeEntity.setLevelUp(levelUp);
        }
        // There are three cases here. An absent key never calls the setter, and a JSON null value
        // passes null to parseResources, which stores null explicitly. An object value stores a
        // filled Resources. For example, {} leaves the field untouched while
        // {"availableResources": null} sets it to null.
        if (linkedTreeMap.containsKey("availableResources")) {
            dormelixTributeEntity.setAvailableResources(parseResources(jsonObject.get("availableResources").isJsonNull()
                    ? null : jsonObject.getAsJsonObject("availableResources")));
        }
        return dormelixTributeEntity;
    }
}
