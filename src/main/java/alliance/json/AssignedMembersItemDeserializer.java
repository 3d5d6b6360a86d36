/*
 * Converts one element of a commander's assignedMembers array into an
 * AllianceMemberAssignToGroupEntity.AssignedMembersItem that carries only the name, which is null
 * when the key is missing.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;

class AssignedMembersItemDeserializer implements ElementConverter {
    public AssignedMembersItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A non-object element makes getAsJsonObject throw IllegalStateException.
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberAssignToGroupEntity.AssignedMembersItem assignedMembersItem = new AllianceMemberAssignToGroupEntity.AssignedMembersItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "name");
        assignedMembersItem.name = primitive != null ? primitive.getAsString() : null;
        return assignedMembersItem;
    }
}
