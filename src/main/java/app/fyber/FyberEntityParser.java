/*
 * Builds a FyberEntity from a JSON object and gives every absent field a default: false for
 * canView, 0 for numbers, and null for strings. The nested rewardInfo object becomes a Reward
 * holding four resource amounts. When rewardInfo is absent, reward stays null rather than becoming
 * an all-zero Reward.
 */
package app.fyber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;

public class FyberEntityParser extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jO, Type type, JsonDeserializationContext context) {
		FyberEntity fyberEntity = new FyberEntity();
		JsonPrimitive canView = JsonUtils.getPrimitive(jO, "canView");
		fyberEntity.canView = canView != null ? canView.getAsBoolean() : false;
		// preloadTime goes through JsonUtils.getLong instead of the primitive null check, so its
		// value for a missing key is whatever that helper returns.
		fyberEntity.preloadTime = JsonUtils.getLong(jO, "preloadTime");
		JsonPrimitive userId = JsonUtils.getPrimitive(jO, "userId");
		fyberEntity.userId = userId != null ? userId.getAsString() : null;
		JsonPrimitive realmId = JsonUtils.getPrimitive(jO, "realmId");
		fyberEntity.realmId = realmId != null ? realmId.getAsInt() : 0;
		JsonPrimitive deviceType = JsonUtils.getPrimitive(jO, "deviceType");
		fyberEntity.deviceType = deviceType != null ? deviceType.getAsString() : null;
		JsonElement rewardInfoElement = jO.get("rewardInfo");
		// A rewardInfo key that holds JSON null or a non-object value makes getAsJsonObject throw;
		// only a missing key gives a null reward.
		JsonObject rewardInfo = rewardInfoElement != null ? rewardInfoElement.getAsJsonObject() : null;
		FyberEntity.Reward reward = null;
		if (rewardInfo != null) {
			reward = new FyberEntity.Reward();
			JsonPrimitive wood = JsonUtils.getPrimitive(rewardInfo, "wood");
			// Each resource falls back to 0 on its own, so {"wood":5} gives wood 5 and stone, iron
			// and gold 0.
			reward.wood = wood != null ? wood.getAsInt() : 0;
			JsonPrimitive stone = JsonUtils.getPrimitive(rewardInfo, "stone");
			reward.stone = stone != null ? stone.getAsInt() : 0;
			JsonPrimitive iron = JsonUtils.getPrimitive(rewardInfo, "iron");
			reward.iron = iron != null ? iron.getAsInt() : 0;
			JsonPrimitive gold = JsonUtils.getPrimitive(rewardInfo, "gold");
			reward.gold = gold != null ? gold.getAsInt() : 0;
		}
		fyberEntity.reward = reward;
		return fyberEntity;
	}
}
