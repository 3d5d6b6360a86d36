/*
 * Deserializes a recall response into a RecallResultEntity that holds a success flag and the
 * secondsToRecall value.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;

public class RecallResultDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        RecallResultEntity entity = new RecallResultEntity();
        JsonPrimitive success = JsonUtils.getPrimitive(json, "success");
        // An absent "success" key is stored as false, so a response without it reads the same as a
        // failed recall.
        boolean succcess = success != null ? success.getAsBoolean() : false;
        entity.setSuccess(succcess);
        // Read as a long through JsonUtils.getLong; its default for an absent key comes from
        // getLong.
        long secondsToRecall = JsonUtils.getLong(json, "secondsToRecall");
        entity.setSecondsToRecall(secondsToRecall);
       return entity;
    }
}
