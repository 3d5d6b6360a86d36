/*
 * Converts one challengeFriendList element into a ChallengeFriendEntity.FriendItem by reading four
 * string fields.
 */
package viber2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;

class FriendItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// There is no null check on the element, and Gson's getAsJsonObject throws if the element
		// is not an object.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		ChallengeFriendEntity.FriendItem friendItem = new ChallengeFriendEntity.FriendItem();
		String friendId = null;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "friendId");
		if (jsonPrimitive != null) {
			friendId = jsonPrimitive.getAsString();
		}
		friendItem.setFriendId(friendId);
		String name = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
		if (jsonPrimitive != null) {
			name = jsonPrimitive.getAsString();
		}
		friendItem.setName(name);
		// ioLevel is kept as a string here, while RankingItemDeserializer reads its ioLevel as an
		// int.
		String ioLevel = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ioLevel");
		if (jsonPrimitive != null) {
			ioLevel = jsonPrimitive.getAsString();
		}
		friendItem.setIoLevel(ioLevel);
		// Each absent key leaves its field null. For example, {"friendId":"7","name":"A"} gives
		// null ioLevel and null avatarUrl.
		String avatarUrl = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
		if (jsonPrimitive != null) {
			avatarUrl = jsonPrimitive.getAsString();
		}
		friendItem.setAvatarUrl(avatarUrl);
		return friendItem;
	}

	public FriendItemDeserializer() {
	}
}
