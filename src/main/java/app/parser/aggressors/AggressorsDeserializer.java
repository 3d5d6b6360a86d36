/*
 * Turns the aggressors JSON object into an AggressorsEntity. The "aggressors" array is handed
 * element by element to AggressorsItemDeserializer, and the scalar "aggressorTime" is read
 * directly.
 */
package app.parser.aggressors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;

public class AggressorsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type typeOfT, JsonDeserializationContext context) {
        AggressorsEntity entity = new AggressorsEntity();
        entity.setAggressors((AggressorsEntity.AggressorsItem[]) JsonUtils.getArray(object, "aggressors", new AggressorsItemDeserializer()));
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "aggressorTime");
        // A missing aggressorTime becomes 0, so an absent key and an explicit 0 look the same
        // afterwards; typeOfT and context are not used.
        entity.setAggressorTime((primitive != null) ? primitive.getAsInt() : 0);
        return entity;
    }
}
