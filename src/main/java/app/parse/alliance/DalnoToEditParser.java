/*
 * Builds a DalnoToEditEntity from a JSON object, copying only its description string.
 */
package app.parse.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;

public class DalnoToEditParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        DalnoToEditEntity response = new DalnoToEditEntity();

        // getPrimitive is called twice, once to test and once to read. When it returns null, the
        // description stays null rather than becoming an empty string.
        response.setDescription(JsonUtils.getPrimitive(jsonObj, "description") != null ? JsonUtils.getPrimitive(jsonObj, "description").getAsString() : null);

        return response;
    }

}
