/*
 * Turns one element of an activity log's sessionLogs array into a SessionLogsItem that holds the
 * lastLoginBy and time strings. ActivityLogDeserializer creates the parser, and
 * JsonHelper.getArray calls deserialize once for each element.
 */
package app.diary.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

import app.gson.JsonHelper;

public final class SessionLogsItemParser implements JsonHelper.ArrayItemFactory {
    public final ActivityLogDeserializer deserializer;

    public SessionLogsItemParser(ActivityLogDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is a primitive, an
        // array or JSON null, so every array entry must be an object.
        JsonObject jo = jsonElement.getAsJsonObject();
        this.deserializer.getClass();
        ActivityLogEntity.SessionLogsItem sessionLogsItem = new ActivityLogEntity.SessionLogsItem();
        sessionLogsItem.setLastLoginBy(JsonHelper.getString(jo, "lastLoginBy"));
        sessionLogsItem.setTime(JsonHelper.getString(jo, "time"));
        return sessionLogsItem;
    }
}
