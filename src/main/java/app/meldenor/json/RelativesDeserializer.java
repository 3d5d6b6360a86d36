/*
 * Builds a RelativesEntity from a JSON object. The top-level userName string is copied over, and
 * each element of the relatives array becomes a RelativesItem through a fresh
 * RelativesItemDeserializer passed to JsonUtils.getArray.
 */
package app.meldenor.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;

public class RelativesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        RelativesEntity gameEntity = new RelativesEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "userName");
        String string;
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setUserName(string);
        // The cast requires the array that getArray returns to have RelativesItem as its runtime
        // element type.
        gameEntity.setRelatives((RelativesEntity.RelativesItem[]) JsonUtils.getArray(jsonObject, "relatives", new RelativesItemDeserializer()));
        return gameEntity;
    }
}
