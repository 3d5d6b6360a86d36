/*
 * Converts one element of the "bonus" array into a PremiumActivateExtendEntity.BonusItem, copying
 * only its "description" string, or null when getPrimitive returns null.
 */
package app.parsers.premium;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

class BonusItemParser implements JsonUtils.ElementConverter {

	public BonusItemParser() {
	}

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// Any element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		PremiumActivateExtendEntity.BonusItem bonusItem = new PremiumActivateExtendEntity.BonusItem();

		JsonPrimitive description = JsonUtils.getPrimitive(jsonObject, "description");
		bonusItem.setDescription(description != null ? description.getAsString() : null);

		return bonusItem;
	}
}
