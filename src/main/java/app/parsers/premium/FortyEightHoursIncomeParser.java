/*
 * Builds a FortyEightHoursIncomeEntity from a JSON object, reading the flat fields first, then the
 * nested "income" object, then "activeUntil". When getPrimitive returns null, a number becomes 0,
 * a flag false and a string null. The income block is stored as a TenHoursIncomeEntity.Resources,
 * so this entity and the ten-hour one share a single resource type.
 */
package app.parsers.premium;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

public class FortyEightHoursIncomeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		FortyEightHoursIncomeEntity entity = new FortyEightHoursIncomeEntity();

		JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);

		JsonPrimitive isTaken = JsonUtils.getPrimitive(jsonObject, "isTaken");
		entity.setTaken(isTaken != null ? isTaken.getAsBoolean() : false);

		JsonPrimitive price = JsonUtils.getPrimitive(jsonObject, "price");
		entity.setPrice(price != null ? price.getAsInt() : 0);

		TenHoursIncomeEntity.Resources resources;

		// jsonObject.get returns null only when "income" is absent, and then resources stay null;
		// an explicit JSON null is a JsonNull, on which getAsJsonObject throws
		// IllegalStateException.
		JsonElement jsonElement = jsonObject.get("income");
		JsonObject resourcesObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
		if (resourcesObject == null)
			resources = null;
		else {
			// Each of the four resources falls back to 0 on its own; for example, {"wood": 120}
			// gives wood 120, with stone, iron and gold all 0.
			resources = new TenHoursIncomeEntity.Resources();

			JsonPrimitive wood = JsonUtils.getPrimitive(resourcesObject, "wood");
			resources.setWood(wood != null ? wood.getAsInt() : 0);

			JsonPrimitive stone = JsonUtils.getPrimitive(resourcesObject, "stone");
			resources.setStone(stone != null ? stone.getAsInt() : 0);

			JsonPrimitive iron = JsonUtils.getPrimitive(resourcesObject, "iron");
			resources.setIron(iron != null ? iron.getAsInt() : 0);

			JsonPrimitive gold = JsonUtils.getPrimitive(resourcesObject, "gold");
			resources.setGold(gold != null ? gold.getAsInt() : 0);

		}
		entity.setIncome(resources);

		JsonPrimitive activeUntil = JsonUtils.getPrimitive(jsonObject, "activeUntil");
		entity.setActiveUntil(activeUntil != null ? activeUntil.getAsString() : null);

		return entity;
	}
}
