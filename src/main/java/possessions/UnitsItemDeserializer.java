/*
 * Converts one element of an alliance castle's units array into an AllianceCastleEntity.UnitsItem,
 * for AllianceCastleDeserializer to use through JsonUtils.getArray. When their primitive is null,
 * type defaults to null, count to 0 and isInGarrison to false.
 */
package possessions;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;

class UnitsItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // A non-object element, including JSON null, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject data = element.getAsJsonObject();
        final AllianceCastleEntity.UnitsItem unitsItem = new AllianceCastleEntity.UnitsItem();
        JsonPrimitive type = JsonUtils.getPrimitive(data, "type");
        unitsItem.setType(type == null ? null : type.getAsString());
        JsonPrimitive count = JsonUtils.getPrimitive(data, "count");
        unitsItem.setCount(count == null ? 0 : count.getAsInt());
        JsonPrimitive isInGarrison = JsonUtils.getPrimitive(data, "isInGarrison");
        unitsItem.setIsInGarrison(isInGarrison == null ? false : isInGarrison.getAsBoolean());
        return unitsItem;
    }

    public UnitsItemDeserializer() {}
}
