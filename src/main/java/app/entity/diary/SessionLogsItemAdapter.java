/*
 * Converts one sessionLogs element into a SessionLogsItem, copying lastLoginBy and time as
 * strings, each null when its key is absent.
 */
package app.entity.diary;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity.SessionLogsItem;

class SessionLogsItemAdapter implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        JsonObject jsonObject = json.getAsJsonObject();
        SessionLogsItem item = new SessionLogsItem();

        JsonPrimitive prim = JsonUtils.getPrimitive(jsonObject, "lastLoginBy");
        item.setLastLoginBy(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(jsonObject, "time");
        // time is kept as the raw string from the JSON; nothing here parses it into a date or
        // number.
        item.setTime(prim != null ? prim.getAsString() : null);

        return item;
    }
    
}
