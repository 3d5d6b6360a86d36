/*
 * Converts one inviteFriendList element into an InviteFriendEntity.InviteEntity holding friendId,
 * name and avatarUrl as strings.
 */
package viber2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;

class InviteEntityDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// A null element becomes a null entry rather than reaching getAsJsonObject.
		if (jsonElement == null) {
			return null;
		}
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		InviteFriendEntity.InviteEntity inviteEntity = new InviteFriendEntity.InviteEntity();
		// Every field is a string and stays null when its key is absent. For example, {"name":"B"}
		// yields null friendId, name "B" and null avatarUrl.
		String friendId = null;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "friendId");
		if (jsonPrimitive != null) {
			friendId = jsonPrimitive.getAsString();
		}
		inviteEntity.setFriendId(friendId);
		String name = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
		if (jsonPrimitive != null) {
			name = jsonPrimitive.getAsString();
		}
		inviteEntity.setName(name);
		String avatarUrl = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
		if (jsonPrimitive != null) {
			avatarUrl = jsonPrimitive.getAsString();
		}
		inviteEntity.setAvatarUrl(avatarUrl);
		return inviteEntity;
	}

	public InviteEntityDeserializer() {
	}
}
