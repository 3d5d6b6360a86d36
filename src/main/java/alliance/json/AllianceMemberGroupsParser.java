/*
 * Builds an AllianceMemberGroupsEntity from a commander name and the members assigned to that
 * commander. Each member is converted by GroupAssignedMemberDeserializer.
 */
package alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;

public class AllianceMemberGroupsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        AllianceMemberGroupsEntity allianceMemberGroupsEntity = new AllianceMemberGroupsEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "commanderName");
        allianceMemberGroupsEntity.commanderName = primitive != null ? primitive.getAsString() : null;
        // The JSON key is assignedMembers but the result goes into the members field. The element
        // type is this entity's own AssignedMembersItem, which also holds a userId, not the
        // assign-to-group variant.
        allianceMemberGroupsEntity.members = (AllianceMemberGroupsEntity.AssignedMembersItem[]) JsonUtils.getArray(jsonObject, "assignedMembers", new GroupAssignedMemberDeserializer());
        return allianceMemberGroupsEntity;
    }
}
