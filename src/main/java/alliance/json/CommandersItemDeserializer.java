/*
 * Converts one commander entry into an AllianceMemberAssignToGroupEntity.CommandersItem. Its
 * assignedMembers array is built by handing each element to a new AssignedMembersItemDeserializer
 * through JsonUtils.getArray.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;

class CommandersItemDeserializer implements ElementConverter {
    public final AllianceMemberAssignToGroupParser parent;

    public CommandersItemDeserializer(AllianceMemberAssignToGroupParser allianceMemberAssignToGroupParser) {
        this.parent = allianceMemberAssignToGroupParser;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberAssignToGroupEntity.CommandersItem commandersItem = new AllianceMemberAssignToGroupEntity.CommandersItem();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        // A missing id becomes 0.
        commandersItem.id = idPrimitive != null ? idPrimitive.getAsInt() : 0;
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        commandersItem.name = namePrimitive != null ? namePrimitive.getAsString() : null;
        // The cast needs getArray to return an array whose runtime type is AssignedMembersItem[];
        // any other array type throws ClassCastException here.
        commandersItem.assignedMembers = (AllianceMemberAssignToGroupEntity.AssignedMembersItem[]) JsonUtils.getArray(object, "assignedMembers", new AssignedMembersItemDeserializer());
        return commandersItem;
    }
}
