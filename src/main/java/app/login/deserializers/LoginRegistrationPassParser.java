/*
 * Maps a password registration check onto a LoginRegistrationPassEntity, and isValid is the only
 * field it fills.
 */
package app.login.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;

public class LoginRegistrationPassParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        LoginRegistrationPassEntity _entity = new LoginRegistrationPassEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isValid");
        // isValid stays false when getPrimitive returns null. Gson's getAsBoolean on a string
        // primitive gives true only for the text true, in any letter case.
        boolean _tmp = primitive != null && primitive.getAsBoolean();
        _entity.isValid = _tmp;

        return _entity;
    }

}
