/*
 * Converts one assigned-member JSON object into an AllianceMemberGroupsEntity.AssignedMembersItem
 * holding a name and a userId, as a JsonUtils.ElementConverter.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;

class GroupAssignedMemberDeserializer implements ElementConverter {
    public GroupAssignedMemberDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberGroupsEntity.AssignedMembersItem assignedMembersItem = new AllianceMemberGroupsEntity.AssignedMembersItem();
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        // name falls back to null when getPrimitive returns nothing.
        assignedMembersItem.name = namePrimitive != null ? namePrimitive.getAsString() : null;
        JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(object, "userId");
        // userId falls back to 0 when absent, so 0 cannot be told apart from a missing id.
        assignedMembersItem.userId = userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0;
        return assignedMembersItem;
    }
}
