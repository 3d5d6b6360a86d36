/*
 * Builds a PoliticsCallaLioEntity from a JSON object by reading its "wars" array through
 * JsonUtils.getArray, which converts each element with a WarsItemDeserializer, and storing the
 * resulting array on the entity.
 */
package callalio;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

public class PoliticsCallaLioDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
            JsonDeserializationContext context) {
        PoliticsCallaLioEntity entity = new PoliticsCallaLioEntity();
        // The cast expects getArray to return a WarsItem array for this converter.
        entity.setWars((PoliticsCallaLioEntity.WarsItem[]) JsonUtils.getArray(jsonObject, "wars", new WarsItemDeserializer()));
        return entity;
    }

}
