/*
 * Converts one timed-diamond array entry into a VaultEntity.TimedDiamond holding a diamond count
 * and a time left, each 0 when absent. VaultDeserializer supplies it to JsonUtils.getArray for the
 * timedGroups array.
 */
package app.parsers.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class TimedDiamondDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element yields null instead of an item, so this converter does not throw on null
        // input.
        if (jsonElement == null) {
            return null;
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VaultEntity.TimedDiamond item = new VaultEntity.TimedDiamond();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "diamonds");
        item.setDiamonds(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(jsonObject, "timeLeft");
        item.setTimeLeft(primitive != null ? primitive.getAsInt() : 0);

        return item;
    }

    public TimedDiamondDeserializer() {}
}
