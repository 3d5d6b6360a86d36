/*
 * Reads an email registration check into a LoginRegistrationEmailEntity: one validity flag and two
 * text fields. The flag defaults to false and each text field to null when getPrimitive returns
 * null.
 */
package app.login.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

public class LoginRegistrationEmailParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        LoginRegistrationEmailEntity _entity = new LoginRegistrationEmailEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isValid");
        // When isValid is absent it reads as false, the same as an explicit false.
        boolean tmp = primitive != null && primitive.getAsBoolean();
        _entity.isValid = tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "termsOfUse");
        // The String variable is reused for both text fields, which are filled independently, so
        // termsOfUse can be set while privacyPolicy stays null.
        String _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.termsOfUse = _tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "privacyPolicy");
        _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.privacyPolicy = _tmp;

        return _entity;
    }
}
