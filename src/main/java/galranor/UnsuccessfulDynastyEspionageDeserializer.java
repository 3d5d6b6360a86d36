/*
 * Builds a MessagesSystemUnsuccessfulDynastyEspionageEntity from three flat keys: user name, user
 * id and error message. Each falls back to null or 0 when getPrimitive yields nothing.
 */
package galranor;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

public class UnsuccessfulDynastyEspionageDeserializer extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        MessagesSystemUnsuccessfulDynastyEspionageEntity entity = new MessagesSystemUnsuccessfulDynastyEspionageEntity();
        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "userName");
        entity.setUserName(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jObject, "userId");
        // getAsInt accepts both numeric and quoted forms, so 42 and "42" both give 42, while a
        // non-numeric string throws NumberFormatException.
        entity.setUserId(jPrimitive != null ? jPrimitive.getAsInt() : 0);
        jPrimitive = JsonUtils.getPrimitive(jObject, "errorMessage");
        entity.setErrorMessage(jPrimitive != null ? jPrimitive.getAsString() : null);
        return entity;
    }
}
