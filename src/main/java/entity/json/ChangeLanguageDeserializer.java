/*
 * Builds a ChangeLanguageEntity from a response object by reading only its "success" flag and
 * ignoring every other key.
 */
package entity.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;

public class ChangeLanguageDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        ChangeLanguageEntity changeLanguageEntity = new ChangeLanguageEntity();
        JsonPrimitive jsonElementSuccess = JsonUtils.getPrimitive(json, "success");
        // A missing flag reads as false, and Gson parses a non-boolean primitive through its
        // string, so "TRUE" counts as true but 1 does not.
        changeLanguageEntity.setSuccess(jsonElementSuccess != null ? jsonElementSuccess.getAsBoolean() : false);
        return changeLanguageEntity;
    }
}
