/*
 * Fills a LoginRegistrationUserEntity with two flags, isUsed and success, from the registration
 * user check response.
 */
package app.login.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;

public class LoginRegistrationUserParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        LoginRegistrationUserEntity _entity = new LoginRegistrationUserEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isUsed");
        // Both flags use the same default, so a response with neither key gives isUsed false and
        // success false.
        boolean _tmp = primitive != null && primitive.getAsBoolean();
        _entity.isUsed = _tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "success");
        _tmp = primitive != null && primitive.getAsBoolean();
        _entity.success = _tmp;

        return _entity;
    }
}
