/*
 * Builds a CandidateLogEntity for one applicant. Points and userId go through getLong, and rank
 * and userName get 0 and null fallbacks. The history array is converted entry by entry through
 * CandidateLogHistoryAdapter.
 */
package solbeto;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class CandidateLogDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {
        CandidateLogEntity entity = new CandidateLogEntity();
        entity.points = JsonUtils.getLong(rootJson, "points");
        JsonPrimitive rank = JsonUtils.getPrimitive(rootJson, "rank");
        // rank falls back to 0 and userName to null when their keys are missing.
        entity.rank = rank != null? rank.getAsInt() : 0;
        entity.userId = JsonUtils.getLong(rootJson, "userId");
        JsonPrimitive userName = JsonUtils.getPrimitive(rootJson, "userName");
        entity.userName = userName != null? userName.getAsString() : null;
        // The JSON key is history while the entity field is histories. The array returned by
        // getArray is cast to the History array type before it is stored.
        CandidateLogEntity.History[] history = (CandidateLogEntity.History[]) JsonUtils.getArray(rootJson, "history", new CandidateLogHistoryAdapter());
        entity.histories = history;
        return entity;
    }
}
