/*
 * Turns a logout response into a new, empty LogoutEntity. The JSON object, type and context are
 * all ignored, so no response field reaches the entity.
 */
package logout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.logout.LogoutEntity;

public class LogoutDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
            JsonDeserializationContext context) {
        return new LogoutEntity();
    }

}
