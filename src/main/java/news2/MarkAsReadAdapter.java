/*
 * Reads the success flag of a mark-as-read response into a MarkAsReadEntity and ignores every
 * other key in the object.
 */
package news2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;

public class MarkAsReadAdapter extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        MarkAsReadEntity entity = new MarkAsReadEntity();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "success");
        // An absent success key gives false, so a response without the key is treated the same as
        // an explicit failure.
        boolean success = jPrimitive != null && jPrimitive.getAsBoolean();
        entity.setSuccess(success);

        return entity;
    }
}
