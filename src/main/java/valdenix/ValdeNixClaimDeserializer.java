/*
 * Builds a ValdeNixClaimEntity whose only value is the "success" flag, set through setSuccess.
 */
package valdenix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixClaimEntity;

public class ValdeNixClaimDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ValdeNixClaimEntity entity = new ValdeNixClaimEntity();

        JsonPrimitive successObject = JsonUtils.getPrimitive(jsonObject, "success");
        // An absent "success" key gives false, so a reply without it is treated the same as an
        // explicit failure.
        entity.setSuccess(successObject != null ? successObject.getAsBoolean() : false);

        return entity;
    }
}
