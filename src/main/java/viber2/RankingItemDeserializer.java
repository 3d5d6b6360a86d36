/*
 * Converts one rankingList element into a RankingEntity.RankingItem with rank, name, level, avatar
 * URL and player id.
 */
package viber2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

class RankingItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// A null element yields a null entry instead of failing in getAsJsonObject.
		if (jsonElement == null) {
			return null;
		}
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		RankingEntity.RankingItem rankingItem = new RankingEntity.RankingItem();
		// Numeric fields default to 0 and strings to null. For example,
		// {"rank":1,"name":"C","playerId":42} gives rank 1, ioLevel 0, avatarUrl null and playerId
		// 42.
		int rank = 0;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "rank");
		if (jsonPrimitive != null) {
			rank = jsonPrimitive.getAsInt();
		}
		rankingItem.setRank(rank);
		String name = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
		if (jsonPrimitive != null) {
			name = jsonPrimitive.getAsString();
		}
		rankingItem.setName(name);
		// Unlike FriendItemDeserializer, ioLevel is an int here, so getAsInt parses a numeric
		// string and throws on a non-numeric one.
		int ioLevel = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "ioLevel");
		if (jsonPrimitive != null) {
			ioLevel = jsonPrimitive.getAsInt();
		}
		rankingItem.setIoLevel(ioLevel);
		String avatarUrl = null;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
		if (jsonPrimitive != null) {
			avatarUrl = jsonPrimitive.getAsString();
		}
		rankingItem.setAvatarUrl(avatarUrl);
		int playerId = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "playerId");
		if (jsonPrimitive != null) {
			playerId = jsonPrimitive.getAsInt();
		}
		rankingItem.setPlayerId(playerId);
		return rankingItem;
	}

	public RankingItemDeserializer() {
	}
}
