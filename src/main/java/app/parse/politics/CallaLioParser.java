/*
 * Builds a PoliticsCallaLioEntity whose wars array is read from the wars key, each element
 * converted by an EndedWarItemReader that receives this parser.
 */
package app.parse.politics;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

public final class CallaLioParser extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject allDataJsonObject, Type type, JsonDeserializationContext context) {
        PoliticsCallaLioEntity entity = new PoliticsCallaLioEntity();
        // The cast needs readArray to return an array whose runtime type is WarsItem[].
        PoliticsCallaLioEntity.WarsItem[] items = (PoliticsCallaLioEntity.WarsItem[]) JsonHelper.readArray(allDataJsonObject, "wars", new EndedWarItemReader(this));
        entity.setWars(items);
        return entity;
    }
}
