/*
 * Builds an AllianceMemberAssignToGroupEntity from a group name and a commanders array. Each
 * commander goes through CommandersItemDeserializer, which reads that commander's nested
 * assignedMembers array through AssignedMembersItemDeserializer, giving two levels of conversion.
 * A missing name yields null.
 */
package alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;

public class AllianceMemberAssignToGroupParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        AllianceMemberAssignToGroupEntity allianceMemberAssignToGroupEntity = new AllianceMemberAssignToGroupEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
        allianceMemberAssignToGroupEntity.name = primitive != null ? primitive.getAsString() : null;
        // The parser passes itself in, and the converter keeps it as its parent field.
        allianceMemberAssignToGroupEntity.commanders = (AllianceMemberAssignToGroupEntity.CommandersItem[]) JsonUtils.getArray(jsonObject, "commanders", new CommandersItemDeserializer(this));
        return allianceMemberAssignToGroupEntity;
    }
}
