/*
 * Converts one element of the trainings array into an AllianceMemberAmiesEntity.TrainingsItem:
 * province and name as strings, type, count and timeLeft as ints, and the isPending flag.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

class TrainingsItemDeserializer implements ElementConverter {
    public TrainingsItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberAmiesEntity.TrainingsItem trainingsItem = new AllianceMemberAmiesEntity.TrainingsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "province");
        trainingsItem.province = primitive != null ? primitive.getAsString() : null;
        // type is an int here, while ArmyItemDeserializer reads its own type field as a string.
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "type");
        trainingsItem.type = primitive2 != null ? primitive2.getAsInt() : 0;
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "name");
        trainingsItem.name = primitive3 != null ? primitive3.getAsString() : null;
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(object, "count");
        trainingsItem.count = primitive4 != null ? primitive4.getAsInt() : 0;
        // timeLeft is stored as the raw integer with no unit conversion, and a missing key gives
        // 0.
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(object, "timeLeft");
        trainingsItem.timeLeft = primitive5 != null ? primitive5.getAsInt() : 0;
        // A missing isPending reads as false.
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(object, "isPending");
        trainingsItem.isPending = primitive6 != null ? primitive6.getAsBoolean() : false;
        return trainingsItem;
    }
}
