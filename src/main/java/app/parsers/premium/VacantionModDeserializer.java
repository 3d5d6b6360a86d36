/*
 * Maps a JSON object into a VacantionModEntity holding the diamond balance, an activation cost, an
 * activation flag and a minimum number of hours. Numeric fields default to 0 and the flag defaults
 * to false when absent, because each value is read through JsonUtils.getPrimitive and a null
 * result selects the default.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class VacantionModDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        VacantionModEntity entity = new VacantionModEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "availableDiamonds");
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(entityObject, "diamondsCost");
        entity.setDiamondsCost(primitive != null ? primitive.getAsInt() : 0);
        // canActivate is stored as the JSON gives it; nothing here compares availableDiamonds with
        // diamondsCost.
        primitive = JsonUtils.getPrimitive(entityObject, "canActivate");
        entity.setCanActivate(primitive != null && primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(entityObject, "minimumHours");
        entity.setMinimumHours(primitive != null ? primitive.getAsInt() : 0);

        return entity;
    }
}
