/*
 * Maps a redeem response object into a RedeemEntity that holds a message and a success flag, both
 * read through JsonUtils.getPrimitive.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RedeemDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        RedeemEntity entity = new RedeemEntity();

        // A missing message leaves null.
        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "message");
        entity.setMessage(primitive != null ? primitive.getAsString() : null);

        // A missing success field counts as failure, because the && short-circuits to false before
        // getAsBoolean runs.
        primitive = JsonUtils.getPrimitive(entityObject, "success");
        entity.setSuccess(primitive != null && primitive.getAsBoolean());

        return entity;
    }
}
