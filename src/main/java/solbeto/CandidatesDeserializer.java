/*
 * Builds one page of alliance candidates: the alliance id and name, a free slot count, a last-page
 * flag, and the candidates array converted by CandidateAdapter.
 */
package solbeto;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class CandidatesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {
        CandidatesEntity entity = new CandidatesEntity();
        // allianceId is read with getLong here, not as an int as in the apply form.
        entity.allianceId = JsonUtils.getLong(rootJson, "allianceId");
        JsonPrimitive allianceName = JsonUtils.getPrimitive(rootJson, "allianceName");
        entity.allianceName = allianceName != null? allianceName.getAsString() : null;
        JsonPrimitive freeSlots = JsonUtils.getPrimitive(rootJson, "freeSlots");
        entity.freeSlots = freeSlots != null? freeSlots.getAsInt() : 0;
        JsonPrimitive isLastPage = JsonUtils.getPrimitive(rootJson, "isLastPage");
        // A missing isLastPage is stored as false, the same as an explicit false.
        entity.isLastPage = isLastPage != null? isLastPage.getAsBoolean(): false;
        // Candidates are stored through setCandidates while the other fields are assigned
        // directly. A null element in the array is converted to null by CandidateAdapter.
        entity.setCandidates((CandidatesEntity.Candidate[]) JsonUtils.getArray(rootJson, "candidates", new CandidateAdapter()));
        return entity;
    }
}
