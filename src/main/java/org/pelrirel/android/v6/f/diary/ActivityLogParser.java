/*
 * Converts an activity-log response into an ActivityLogEntity whose only filled field is
 * sessionLogs, built by parseNodeArray from the sessionLogs array. Each element is read by an
 * anonymous NodeParser that copies lastLoginBy and time as strings, leaving any formatting of time
 * to the code that displays it.
 */
package org.pelrirel.android.v6.f.diary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ActivityLogParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
                                         JsonDeserializationContext jsonDeserializationContext) {
        ActivityLogEntity entity = new ActivityLogEntity();
        entity.sessionLogs = parseNodeArray(jsonObject, "sessionLogs",
                new NodeParser<ActivityLogEntity.SessionLogsItem>() {
                    @Override
                    public final ActivityLogEntity.SessionLogsItem parse(JsonElement jsonElement) {
                        // Every sessionLogs element has to be a JSON object; a primitive or nested
                        // array makes getAsJsonObject throw IllegalStateException.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        ActivityLogEntity.SessionLogsItem sessionLog = new ActivityLogEntity.SessionLogsItem();
                        sessionLog.lastLoginBy = getString(jsonObject, "lastLoginBy");
                        sessionLog.time = getString(jsonObject, "time");
                        return sessionLog;
                    }
                });
        return entity;
    }
}
