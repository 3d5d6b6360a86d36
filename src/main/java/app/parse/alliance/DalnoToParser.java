package app.parse.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;

/**
 * Builds the alliance description entity field by field from the response object.
 */
public class DalnoToParser extends EntityParser {


    @Override
    public final BaseEntity createEntity(JsonObject jsonObj,Type typeOfT, JsonDeserializationContext context) {
        DalnoToEntity response = new DalnoToEntity();

        // Each field checks that its key is present before reading it. A missing number becomes 0
        // and a missing string becomes null.
        response.w0(JsonUtils.getPrimitive(jsonObj, "allianceId") != null ? JsonUtils.getPrimitive(jsonObj, "allianceId").h() : 0);
        response.I0(JsonUtils.getPrimitive(jsonObj, "description") != null ? JsonUtils.getPrimitive(jsonObj, "description").l() : null);
        response.D0(JsonUtils.getPrimitive(jsonObj, "avatarUrl") != null ? JsonUtils.getPrimitive(jsonObj, "avatarUrl").l() : null);
        // Flags use a short-circuit &&, so a missing key reads as false and the second lookup runs
        // only when the key exists.
        response.L0(JsonUtils.getPrimitive(jsonObj, "hasRights") != null && JsonUtils.getPrimitive(jsonObj, "hasRights").e());
        response.M0(JsonUtils.getPrimitive(jsonObj, "isAvatarBanned") != null && JsonUtils.getPrimitive(jsonObj, "isAvatarBanned").e());
        response.N0(JsonUtils.getPrimitive(jsonObj, "isDescriptionBanned") != null && JsonUtils.getPrimitive(jsonObj, "isDescriptionBanned").e());
        response.B0(JsonUtils.getPrimitive(jsonObj, "isAvatarReported") != null && JsonUtils.getPrimitive(jsonObj, "isAvatarReported").e());
        response.J0(JsonUtils.getPrimitive(jsonObj, "isDescriptionReported") != null && JsonUtils.getPrimitive(jsonObj, "isDescriptionReported").e());
        response.Q0(JsonUtils.getPrimitive(jsonObj, "name") != null ? JsonUtils.getPrimitive(jsonObj, "name").l() : null);
        // The point totals go through JsonUtils.getLong rather than the presence check, so their
        // handling of a missing key rests on that helper.
        response.R0(JsonUtils.getLong(jsonObj, "points"));
        response.O0(JsonUtils.getLong(jsonObj, "militaryPoints"));
        response.y0(JsonUtils.getPrimitive(jsonObj, "isAllianceOpenForMembers") != null && JsonUtils.getPrimitive(jsonObj, "isAllianceOpenForMembers").e());
        response.G0(JsonUtils.getPrimitive(jsonObj, "canJoinAlliance") != null && JsonUtils.getPrimitive(jsonObj, "canJoinAlliance").e());
        response.F0(JsonUtils.getPrimitive(jsonObj, "canChangeAcceptanceState") != null && JsonUtils.getPrimitive(jsonObj, "canChangeAcceptanceState").e());
        response.K0(JsonUtils.getPrimitive(jsonObj, "hasAvatar") != null && JsonUtils.getPrimitive(jsonObj, "hasAvatar").e());

        return response;
    }
}
