/*
 * Copies five string members of the JSON object (user id, name, email, auth token and chat
 * language) into a ContactUsHelpShiftEntity through its setters. Each member is optional: when
 * JsonUtils.getPrimitive yields null the setter receives null, so users of the entity must handle
 * any of these being absent.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class ContactUsHelpShiftDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        ContactUsHelpShiftEntity entity = new ContactUsHelpShiftEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "userId");
        // getAsString also accepts numeric primitives, so a numeric userId such as 42 arrives as
        // the string "42".
        entity.setUserId(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(json, "userName");
        entity.setUserName(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(json, "userEmail");
        entity.setUserEmail(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(json, "userAuthToken");
        entity.setUserAuthToken(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(json, "userChatLang");
        entity.setUserChatLang(primitive != null ? primitive.getAsString() : null);

        return entity;
    }
}
