/*
 * Converts one element of the rewardHistory array into a RewardHistoryItem holding the reward's
 * type and amount, both kept as strings.
 */
package app.json.temple;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;

class RewardHistoryItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		TempleHistoryEntity.RewardHistoryItem item = new TempleHistoryEntity.RewardHistoryItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "type");
		item.setType(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "amount");
		// A numeric amount such as 5 is stored as "5". When getPrimitive yields null, the amount
		// is null, not "0".
		item.setAmount(primitive != null ? primitive.getAsString() : null);
		return item;
	}
}
