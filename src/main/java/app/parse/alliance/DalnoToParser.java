/*
 * Maps one JSON object onto a new DalnoToEntity field by field, with no nested objects or arrays.
 * Each string field falls back to null, the id to 0, and each flag to false whenever
 * JsonUtils.getPrimitive returns null for its key. The two point totals are left wholly to
 * JsonUtils.getLong.
 */
package app.parse.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;

public class DalnoToParser extends EntityParser {


    @Override
    public final BaseEntity createEntity(JsonObject jsonObj,Type typeOfT, JsonDeserializationContext context) {
        DalnoToEntity response = new DalnoToEntity();

        // Each line looks the key up twice, once for the null test and once to read it. A
        // non-numeric allianceId makes getAsInt throw instead of falling back to 0.
        response.setAllianceId(JsonUtils.getPrimitive(jsonObj, "allianceId") != null ? JsonUtils.getPrimitive(jsonObj, "allianceId").getAsInt() : 0);
        response.setDescription(JsonUtils.getPrimitive(jsonObj, "description") != null ? JsonUtils.getPrimitive(jsonObj, "description").getAsString() : null);
        response.setAvatarUrl(JsonUtils.getPrimitive(jsonObj, "avatarUrl") != null ? JsonUtils.getPrimitive(jsonObj, "avatarUrl").getAsString() : null);
        // Flags use && so a null primitive short-circuits to false without calling getAsBoolean. A
        // present string primitive reads as true only if it says true, ignoring case, as Gson
        // parses it.
        response.setHasRights(JsonUtils.getPrimitive(jsonObj, "hasRights") != null && JsonUtils.getPrimitive(jsonObj, "hasRights").getAsBoolean());
        // From here on the JSON keys carry an is prefix, such as isAvatarBanned, while the setters
        // drop it. Search by key, not by setter name, when matching them up.
        response.setAvatarBanned(JsonUtils.getPrimitive(jsonObj, "isAvatarBanned") != null && JsonUtils.getPrimitive(jsonObj, "isAvatarBanned").getAsBoolean());
        response.setDescriptionBanned(JsonUtils.getPrimitive(jsonObj, "isDescriptionBanned") != null && JsonUtils.getPrimitive(jsonObj, "isDescriptionBanned").getAsBoolean());
        response.setAvatarReported(JsonUtils.getPrimitive(jsonObj, "isAvatarReported") != null && JsonUtils.getPrimitive(jsonObj, "isAvatarReported").getAsBoolean());
        response.setDescriptionReported(JsonUtils.getPrimitive(jsonObj, "isDescriptionReported") != null && JsonUtils.getPrimitive(jsonObj, "isDescriptionReported").getAsBoolean());
        response.setName(JsonUtils.getPrimitive(jsonObj, "name") != null ? JsonUtils.getPrimitive(jsonObj, "name").getAsString() : null);
        // Both point totals go through getLong, so their fallback is whatever JsonUtils.getLong
        // gives, not the inline 0 used for allianceId.
        response.setPoints(JsonUtils.getLong(jsonObj, "points"));
        response.setMilitaryPoints(JsonUtils.getLong(jsonObj, "militaryPoints"));
        response.setAllianceOpenForMembers(JsonUtils.getPrimitive(jsonObj, "isAllianceOpenForMembers") != null && JsonUtils.getPrimitive(jsonObj, "isAllianceOpenForMembers").getAsBoolean());
        response.setCanJoinAlliance(JsonUtils.getPrimitive(jsonObj, "canJoinAlliance") != null && JsonUtils.getPrimitive(jsonObj, "canJoinAlliance").getAsBoolean());
        response.setCanChangeAcceptanceState(JsonUtils.getPrimitive(jsonObj, "canChangeAcceptanceState") != null && JsonUtils.getPrimitive(jsonObj, "canChangeAcceptanceState").getAsBoolean());
        response.setHasAvatar(JsonUtils.getPrimitive(jsonObj, "hasAvatar") != null && JsonUtils.getPrimitive(jsonObj, "hasAvatar").getAsBoolean());

        return response;
    }
}
