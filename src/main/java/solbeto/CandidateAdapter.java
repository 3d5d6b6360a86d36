/*
 * Converts one element of the candidates array into a CandidatesEntity.Candidate, filling its
 * public fields from the object's keys.
 */
package solbeto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

import app.json.JsonUtils;

class CandidateAdapter implements JsonUtils.ElementConverter<CandidatesEntity.Candidate> {
    @Override
    public final CandidatesEntity.Candidate convert(JsonElement element) {
        // A null element yields null before any candidate is built.
        if (element == null) return null;
        CandidatesEntity.Candidate candidate = new CandidatesEntity.Candidate();
        // Any non-null element must be a JSON object, otherwise getAsJsonObject throws
        // IllegalStateException.
        JsonObject object = element.getAsJsonObject();
        JsonPrimitive userName = JsonUtils.getPrimitive(object, "userName");
        candidate.userName = userName != null ? userName.getAsString() : null;
        // Ids and point totals go through getLong, while rank below is an int that defaults to 0.
        candidate.userId = JsonUtils.getLong(object, "userId");
        candidate.points = JsonUtils.getLong(object, "points");
        candidate.militaryPoints = JsonUtils.getLong(object, "militaryPoints");
        JsonPrimitive rank = JsonUtils.getPrimitive(object, "rank");
        candidate.rank = rank != null ? rank.getAsInt() : 0;
        JsonPrimitive date = JsonUtils.getPrimitive(object, "date");
        // date is kept as the raw string from the response, with no parsing here, and message
        // likewise stays null when missing.
        candidate.date = date != null ? date.getAsString() : null;
        JsonPrimitive message = JsonUtils.getPrimitive(object, "message");
        candidate.message = message != null?  message.getAsString() : null;
        return candidate;
    }

    public CandidateAdapter() {}
}
