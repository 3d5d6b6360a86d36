/*
 * Builds a LoginForgotPasswordEntity whose only populated field is the response's "success" flag;
 * the rest of the payload is not read.
 */
package entity.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;

public class LoginForgotPasswordDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        LoginForgotPasswordEntity loginForgotPasswordEntity = new LoginForgotPasswordEntity();
        JsonPrimitive jsonElementSuccess = JsonUtils.getPrimitive(json, "success");
        // A missing flag yields false, so an empty object {} produces an entity that reports no
        // success.
        loginForgotPasswordEntity.setSuccess(jsonElementSuccess != null ? jsonElementSuccess.getAsBoolean() : false);
        return loginForgotPasswordEntity;
    }
}
