/*
 * Fills a PremiumHomeEntity from a premium home response, which is almost all boolean flags plus
 * the available diamond count. Every flag except one is set unconditionally, becoming false when
 * getPrimitive returns null. Only is10HoursIncomeDisabled is guarded by a has check.
 */
package app.parsers.premium;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public class PremiumHomeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		PremiumHomeEntity entity = new PremiumHomeEntity();

		// Each flag uses getAsBoolean, which parses the string form of any non-boolean primitive;
		// a numeric 1 therefore reads as false, and only the text "true", in any letter case,
		// reads as true.
		JsonPrimitive isInVacationMode = JsonUtils.getPrimitive(jsonObject, "isInVacationMode");
		entity.setInVacationMode(isInVacationMode != null ? isInVacationMode.getAsBoolean() : false);

		JsonPrimitive hasPremium = JsonUtils.getPrimitive(jsonObject, "hasPremium");
		entity.setHasPremium(hasPremium != null ? hasPremium.getAsBoolean() : false);

		JsonPrimitive hasSeasonPassModule = JsonUtils.getPrimitive(jsonObject, "hasSeasonPassModule");
		entity.setHasSeasonPassModule(hasSeasonPassModule != null ? hasSeasonPassModule.getAsBoolean() : false);

		// availableDiamonds is the only numeric field here; a null primitive gives 0, and a
		// non-numeric string makes getAsInt throw NumberFormatException.
		JsonPrimitive availableDiamonds = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(availableDiamonds != null ? availableDiamonds.getAsInt() : 0);

		JsonPrimitive inTutorialMode = JsonUtils.getPrimitive(jsonObject, "inTutorialMode");
		entity.setInTutorialMode(inTutorialMode != null ? inTutorialMode.getAsBoolean() : false);

		JsonPrimitive hasReturningEmperor = JsonUtils.getPrimitive(jsonObject, "hasReturningEmperor");
		entity.setHasReturningEmperor(hasReturningEmperor != null ? hasReturningEmperor.getAsBoolean() : false);

		JsonPrimitive inHolidayMode = JsonUtils.getPrimitive(jsonObject, "inHolidayMode");
		entity.setInHolidayMode(inHolidayMode != null ? inHolidayMode.getAsBoolean() : false);

		JsonPrimitive inManyRealms = JsonUtils.getPrimitive(jsonObject, "inManyRealms");
		entity.setInManyRealms(inManyRealms != null ? inManyRealms.getAsBoolean() : false);

		JsonPrimitive inWorldCupMode = JsonUtils.getPrimitive(jsonObject, "inWorldCupMode");
		entity.setInWorldCupMode(inWorldCupMode != null ? inWorldCupMode.getAsBoolean() : false);

		JsonPrimitive canBuyToFriend = JsonUtils.getPrimitive(jsonObject, "canBuyToFriend");
		entity.setCanBuyToFriend(canBuyToFriend != null ? canBuyToFriend.getAsBoolean() : false);

		JsonPrimitive canRedeemCode = JsonUtils.getPrimitive(jsonObject, "canRedeemCode");
		entity.setCanRedeemCode(canRedeemCode != null ? canRedeemCode.getAsBoolean() : false);

		JsonPrimitive isNomadsInvasion = JsonUtils.getPrimitive(jsonObject, "isNomadsInvasion");
		entity.setNomadsInvasion(isNomadsInvasion != null ? isNomadsInvasion.getAsBoolean() : false);

		// When the key is absent, the setter is skipped and the entity keeps the value it was
		// created with, instead of being set to false; a present key for which getPrimitive
		// returns null still sets false.
		if (jsonObject.has("is10HoursIncomeDisabled")) {
			JsonPrimitive is10HoursIncomeDisabled = JsonUtils.getPrimitive(jsonObject, "is10HoursIncomeDisabled");
			entity.setIs10HoursIncomeDisabled(is10HoursIncomeDisabled != null ? is10HoursIncomeDisabled.getAsBoolean() : false);
		}

		return entity;
	}
}
