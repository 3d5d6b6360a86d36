/*
 * Converts one training-queue entry into an AllianceMemberAmiesEntity.TrainingsItem as a
 * JsonUtils.ElementConverter. Text fields fall back to null, integers to 0 and isPending to false
 * when getPrimitive yields nothing.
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
        JsonPrimitive provincePrimitive = JsonUtils.getPrimitive(object, "province");
        trainingsItem.province = provincePrimitive != null ? provincePrimitive.getAsString() : null;
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(object, "type");
        // type is read as an int here, while ArmyItemDeserializer reads its own type field as a
        // string.
        trainingsItem.type = typePrimitive != null ? typePrimitive.getAsInt() : 0;
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        trainingsItem.name = namePrimitive != null ? namePrimitive.getAsString() : null;
        JsonPrimitive countPrimitive = JsonUtils.getPrimitive(object, "count");
        trainingsItem.count = countPrimitive != null ? countPrimitive.getAsInt() : 0;
        JsonPrimitive timeLeftPrimitive = JsonUtils.getPrimitive(object, "timeLeft");
        // timeLeft is copied as a plain int with no unit conversion; a fractional JSON number is
        // truncated by Gson's getAsInt.
        trainingsItem.timeLeft = timeLeftPrimitive != null ? timeLeftPrimitive.getAsInt() : 0;
        JsonPrimitive isPendingPrimitive = JsonUtils.getPrimitive(object, "isPending");
        // An absent isPending reads as false.
        trainingsItem.isPending = isPendingPrimitive != null ? isPendingPrimitive.getAsBoolean() : false;
        return trainingsItem;
    }
}
