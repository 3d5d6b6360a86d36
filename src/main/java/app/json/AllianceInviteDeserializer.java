/*
 * Builds an alliance invite entity from a JSON object: the success flag plus a users array whose
 * elements are each converted by UsersItemDeserializer.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class AllianceInviteDeserializer extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        AllianceInviteEntity allianceInviteEntity = new AllianceInviteEntity();
        allianceInviteEntity.setSuccess(JsonHelper.parseBoolean(obj, "success"));
        // The element factory is given this deserializer as owner, and the array result is cast to
        // a UsersItem array.
        allianceInviteEntity.setUsers((SearchPlayerEntity.UsersItem[]) JsonHelper.parseArray(obj, "users",
                new UsersItemDeserializer(this)));
        return allianceInviteEntity;
    }

}
