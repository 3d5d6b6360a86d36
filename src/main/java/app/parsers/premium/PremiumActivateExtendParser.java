/*
 * Builds a PremiumActivateExtendEntity from a premium activation response. It first reads the
 * scalar fields for premium state, balance, time left and expiry date, then converts two arrays
 * element by element. The "premium" array goes through PremiumItemParser and the "bonus" array
 * through BonusItemParser, with a new converter created on each call.
 */
package app.parsers.premium;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

public class PremiumActivateExtendParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		PremiumActivateExtendEntity entity = new PremiumActivateExtendEntity();

		JsonPrimitive hasPremium = JsonUtils.getPrimitive(jsonObject, "hasPremium");
		entity.setHasPremium(hasPremium != null ? hasPremium.getAsBoolean() : false);

		JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);

		JsonPrimitive timeLeft = JsonUtils.getPrimitive(jsonObject, "timeLeft");
		entity.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);

		// expireDate stays a raw string and timeLeft is a separate int; the two are never checked
		// against each other.
		JsonPrimitive expireDate = JsonUtils.getPrimitive(jsonObject, "expireDate");
		entity.setExpireDate(expireDate != null ? expireDate.getAsString() : null);

		entity.setPremiumItems(JsonUtils.getArray(jsonObject, "premium", new PremiumItemParser()));
		entity.setBonusItems(JsonUtils.getArray(jsonObject, "bonus", new BonusItemParser()));

		return entity;
	}
}
