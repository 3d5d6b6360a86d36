/*
 * Turns an invite response into an AllianceInviteEntity with two fields. One is a success flag
 * that is false when absent; the other is a users array whose elements are built by a fresh
 * UsersItemParser through JsonUtils.getArray.
 */
package jaldalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

public class AllianceInviteParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		AllianceInviteEntity entity = new AllianceInviteEntity();

		JsonPrimitive element = JsonUtils.getPrimitive(jsonObject, "success");
		entity.success = element != null ? element.getAsBoolean() : false;
		
		// The cast relies on getArray producing an array of UsersItem from the item parser, and
		// the result is stored unchanged even for a missing users key.
		SearchPlayerEntity.UsersItem[] users = (SearchPlayerEntity.UsersItem[]) JsonUtils.getArray(jsonObject,
				"users", new UsersItemParser());
		entity.users = users;

		return entity;
	}
}
