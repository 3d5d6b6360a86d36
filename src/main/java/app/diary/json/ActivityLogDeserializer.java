/*
 * Builds an ActivityLogEntity from a JSON object by turning each element of its sessionLogs array
 * into a SessionLogsItem, using a SessionLogsItemParser bound to this deserializer.
 */
package app.diary.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class ActivityLogDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jo = json;
        ActivityLogEntity entity = new ActivityLogEntity();
        // A new parser is created on every call. The cast needs getArray to return an array whose
        // runtime type is SessionLogsItem[]; otherwise it throws ClassCastException.
        entity.setSessionLogs((ActivityLogEntity.SessionLogsItem[]) JsonHelper.getArray(jo, "sessionLogs", new SessionLogsItemParser(this)));
        return entity;
    }
}
