/*
 * Builds a PoliticsActiveWarsEntity from JSON by reading the "wars" array, with each element
 * converted by WarsItemDeserializer; the type and context arguments are not used.
 */
package app.politics.activewars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

public class ActiveWarsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        PoliticsActiveWarsEntity entity = new PoliticsActiveWarsEntity();
        // The cast holds only if JsonUtils.getArray returns an array whose runtime type is
        // WarsItem[].
        entity.setWars((PoliticsActiveWarsEntity.WarsItem[]) JsonUtils.getArray(jsonObject,
                "wars",
                new WarsItemDeserializer()));
        return entity;
    }
}
