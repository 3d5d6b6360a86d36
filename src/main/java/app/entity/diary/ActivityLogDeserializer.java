/*
 * Builds an ActivityLogEntity that holds only the sessionLogs array. JsonUtils.getArray converts
 * each element to a SessionLogsItem through SessionLogsItemAdapter.
 */
package app.entity.diary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity.SessionLogsItem;

public class ActivityLogDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type type, JsonDeserializationContext context) {
        ActivityLogEntity entity = new ActivityLogEntity();
        // What the entity receives when sessionLogs is absent depends on JsonUtils.getArray, not
        // on this method.
        entity.setSessionLogs((SessionLogsItem[]) JsonUtils.getArray(src, "sessionLogs",
                new SessionLogsItemAdapter()));
        return entity;
    }

}
