/*
 * Converts one element of the army array into an AllianceMemberAmiesEntity.ArmyItem made of three
 * strings, four integers and three values read through JsonUtils.getDouble. The class has no
 * fields, so one instance can convert any number of elements.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

class ArmyItemDeserializer implements ElementConverter {
    public ArmyItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException if the element is not a JSON object.
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberAmiesEntity.ArmyItem armyItem = new AllianceMemberAmiesEntity.ArmyItem();
        // A missing string field becomes null and a missing integer field becomes 0. Each key is
        // looked up on its own, so a partial object still yields an item.
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "type");
        armyItem.type = primitive != null ? primitive.getAsString() : null;
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "name");
        armyItem.name = primitive2 != null ? primitive2.getAsString() : null;
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "description");
        armyItem.description = primitive3 != null ? primitive3.getAsString() : null;
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(object, "count");
        armyItem.count = primitive4 != null ? primitive4.getAsInt() : 0;
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(object, "attack");
        armyItem.attack = primitive5 != null ? primitive5.getAsInt() : 0;
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(object, "hitPoints");
        armyItem.hitPoints = primitive6 != null ? primitive6.getAsInt() : 0;
        // speed, pillageStrength and upkeep go through getDouble instead of getPrimitive, so their
        // value for a missing key is whatever that helper returns.
        armyItem.speed = JsonUtils.getDouble(object, "speed");
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(object, "carryingCapacity");
        armyItem.carryingCapacity = primitive7 != null ? primitive7.getAsInt() : 0;
        armyItem.pillageStrength = JsonUtils.getDouble(object, "pillageStrength");
        armyItem.upkeep = JsonUtils.getDouble(object, "upkeep");
        return armyItem;
    }
}
