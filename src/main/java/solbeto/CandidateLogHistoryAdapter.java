/*
 * Converts one history element of a candidate log into a CandidateLogEntity.History with alliance,
 * event, date range and position.
 */
package solbeto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;

import app.json.JsonUtils;

class CandidateLogHistoryAdapter implements JsonUtils.ElementConverter<CandidateLogEntity.History> {
    @Override
    public final CandidateLogEntity.History convert(JsonElement element) {
        // A null element yields null without building a history.
        if (element == null) return null;
        JsonObject object = element.getAsJsonObject();
        CandidateLogEntity.History history = new CandidateLogEntity.History();
        // allianceId goes through getLong here, while event is read as an int that defaults to 0.
        history.allianceId = JsonUtils.getLong(object, "allianceId");
        JsonPrimitive allianceName = JsonUtils.getPrimitive(object, "allianceName");
        history.allianceName = allianceName != null? allianceName.getAsString() : null;
        JsonPrimitive event = JsonUtils.getPrimitive(object, "event");
        history.event = event != null ? event.getAsInt() : 0;
        JsonPrimitive fromDate = JsonUtils.getPrimitive(object, "fromDate");
        // Both dates are kept as the raw strings from the response, and each stays null when
        // missing.
        history.fromDate = fromDate != null ? fromDate.getAsString() : null;
        JsonPrimitive toDate = JsonUtils.getPrimitive(object, "toDate");
        history.toDate = toDate != null ? toDate.getAsString() : null;
        // The local is named userName but reads the position key, and its value lands in
        // history.position, null when missing.
        JsonPrimitive userName = JsonUtils.getPrimitive(object, "position");
        history.position = userName != null? userName.getAsString() : null;
        return history;
    }

    public CandidateLogHistoryAdapter() {}
}
