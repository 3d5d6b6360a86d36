/*
 * Maps a holiday-protection response into a HolidayProtectionEntity: the diamond balance and cost
 * as ints, the canActivate flag, and activeUntil kept as an unparsed string. Each field is read on
 * its own, so one that yields 0, false or null leaves the others unaffected.
 */
package app.parsers.premium;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;

public class HolidayProtectionParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		HolidayProtectionEntity entity = new HolidayProtectionEntity();

		JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);

		JsonPrimitive diamondsCost = JsonUtils.getPrimitive(jsonObject, "diamondsCost");
		entity.setDiamondsCost(diamondsCost != null ? diamondsCost.getAsInt() : 0);

		JsonPrimitive canActivate = JsonUtils.getPrimitive(jsonObject, "canActivate");
		// canActivate is copied as sent; nothing here compares diamondsCost against
		// availableDiamonds.
		entity.setCanActivate(canActivate != null ? canActivate.getAsBoolean() : false);

		JsonPrimitive activeUntil = JsonUtils.getPrimitive(jsonObject, "activeUntil");
		entity.setActiveUntil(activeUntil != null ? activeUntil.getAsString() : null);

		return entity;
	}
}
