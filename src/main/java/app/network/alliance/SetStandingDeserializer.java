/*
 * Builds a SetStandingEntity from a flat JSON object. It copies id, name, avatar, member and point
 * counts, a relation type number and a confirm message. Every key is optional: a missing numeric
 * key becomes 0 and a missing text key becomes null. The type and context arguments are not read.
 */
package app.network.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class SetStandingDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        SetStandingEntity entity = new SetStandingEntity();
        JsonPrimitive id = JsonUtils.getPrimitive(object, "id");
        // Gson's getAsInt also parses numeric strings. Both "id":5 and "id":"5" give 5, while
        // non-numeric text throws NumberFormatException.
        int localId = id != null ? id.getAsInt() : 0;
        entity.setId(localId);

        JsonPrimitive name = JsonUtils.getPrimitive(object, "name");
        String localName = name != null ? name.getAsString() : null;
        entity.setName(localName);

        JsonPrimitive avatar = JsonUtils.getPrimitive(object, "avatar");
        String localAvatar = avatar != null ? avatar.getAsString() : null;
        entity.setAvatar(localAvatar);

        JsonPrimitive members = JsonUtils.getPrimitive(object, "members");
        // members, points and militaryPoints all fall back to 0. For example, {"members":12} gives
        // members 12 and points 0.
        int localMembers = members != null ? members.getAsInt() : 0;
        entity.setMembers(localMembers);

        JsonPrimitive points = JsonUtils.getPrimitive(object, "points");
        int localPoints = points != null ? points.getAsInt() : 0;
        entity.setPoints(localPoints);

        JsonPrimitive militaryPoints = JsonUtils.getPrimitive(object, "militaryPoints");
        int localMilitaryPoints = militaryPoints != null ? militaryPoints.getAsInt() : 0;
        entity.setMilitaryPoints(localMilitaryPoints);

        // The relation type is kept as a plain int with 0 as the fallback. No check limits it to a
        // known set of values.
        JsonPrimitive currentDiplomaticRelationType = JsonUtils.getPrimitive(object, "currentDiplomaticRelationType");
        int localCurrentDiplomaticRelationType = currentDiplomaticRelationType != null ? currentDiplomaticRelationType.getAsInt() : 0;
        entity.setCurrentDiplomaticRelationType(localCurrentDiplomaticRelationType);

        JsonPrimitive confirmMessage = JsonUtils.getPrimitive(object, "confirmMessage");
        // A missing "confirmMessage" leaves the entity's message null rather than empty.
        String localConfirmMessage = confirmMessage != null ? confirmMessage.getAsString() : null;
        entity.setConfirmMessage(localConfirmMessage);

        return entity;
    }
}
