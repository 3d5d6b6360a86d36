/*
 * Maps a status response into a SendToActelStatusEntity that carries only a success flag.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SendToActelStatusDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        SendToActelStatusEntity entity = new SendToActelStatusEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "success");
        // An absent success field yields false, so a response without the key reads the same as an
        // explicit failure.
        entity.setSuccess(primitive != null && primitive.getAsBoolean());
        return entity;
    }
}
