/*
 * Converts one element of the "packages" array into a PremiumBuyDiamondsEntity.PackagesItem. It
 * reads the top-level fields one at a time, giving 0, false or null when getPrimitive returns
 * null, then parses the optional "resources" object into a nested Resources holder, then reads the
 * remaining offer fields. Unit counts inside "resources" are looked up under keys that
 * PremiumBuyDiamondsParser takes from Unit codes, so both classes rely on the same key names.
 */
package app.parsers.premium;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

class PackagesItemParser implements JsonUtils.ElementConverter {

	public PackagesItemParser() {
	}

	@Override
	public final Serializable convert(JsonElement jsonElement) {

		// The element must be a JSON object; for anything else getAsJsonObject throws
		// IllegalStateException.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		PremiumBuyDiamondsEntity.PackagesItem packagesItem = new PremiumBuyDiamondsEntity.PackagesItem();

		JsonPrimitive bonusPercent = JsonUtils.getPrimitive(jsonObject, "bonusPercent");
		packagesItem.setBonusPercent(bonusPercent != null ? bonusPercent.getAsInt() : 0);

		JsonPrimitive colonyBonus = JsonUtils.getPrimitive(jsonObject, "colonyBonus");
		packagesItem.setColonyBonus(colonyBonus != null ? colonyBonus.getAsInt() : 0);

		// "id" and "scratchedId" are kept as strings and never parsed as numbers here.
		JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
		packagesItem.setId(id != null ? id.getAsString() : null);

		JsonPrimitive scratchedId = JsonUtils.getPrimitive(jsonObject, "scratchedId");
		packagesItem.setScratchedId(scratchedId != null ? scratchedId.getAsString() : null);

		// "diamonds" and "diamondsRegular" are two separate ints; nothing here derives either one
		// from the other or from bonusPercent.
		JsonPrimitive diamonds = JsonUtils.getPrimitive(jsonObject, "diamonds");
		packagesItem.setDiamonds(diamonds != null ? diamonds.getAsInt() : 0);

		JsonPrimitive noBonusMessage = JsonUtils.getPrimitive(jsonObject, "noBonusMessage");
		packagesItem.setNoBonusMessage(noBonusMessage != null ? noBonusMessage.getAsString() : null);

		JsonPrimitive diamondsRegular = JsonUtils.getPrimitive(jsonObject, "diamondsRegular");
		packagesItem.setDiamondsRegular(diamondsRegular != null ? diamondsRegular.getAsInt() : 0);

		// Price is stored as a string, not the int used by the other premium parsers; getAsString
		// also turns a numeric JSON price into its text form.
		JsonPrimitive price = JsonUtils.getPrimitive(jsonObject, "price");
		packagesItem.setPrice(price != null ? price.getAsString() : null);

		JsonPrimitive categoryId = JsonUtils.getPrimitive(jsonObject, "categoryId");
		packagesItem.setCategoryId(categoryId != null ? categoryId.getAsInt() : 0);

		JsonPrimitive isBestOffer = JsonUtils.getPrimitive(jsonObject, "isBestOffer");
		packagesItem.setBestOffer(isBestOffer != null ? isBestOffer.getAsBoolean() : false);

		JsonPrimitive isMostPopular = JsonUtils.getPrimitive(jsonObject, "isMostPopular");
		packagesItem.setMostPopular(isMostPopular != null ? isMostPopular.getAsBoolean() : false);

		JsonPrimitive isLimitedOffer = JsonUtils.getPrimitive(jsonObject, "isLimitedOffer");
		packagesItem.setLimitedOffer(isLimitedOffer != null ? isLimitedOffer.getAsBoolean() : false);

		JsonPrimitive withBonusResources = JsonUtils.getPrimitive(jsonObject, "withBonusResources");
		packagesItem.setWithBonusResources(withBonusResources != null ? withBonusResources.getAsBoolean() : false);

		JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
		packagesItem.setName(name != null ? name.getAsString() : null);

		JsonPrimitive infoPrefix = JsonUtils.getPrimitive(jsonObject, "infoPrefix");
		packagesItem.setInfoPrefix(infoPrefix != null ? infoPrefix.getAsString() : null);

		PremiumBuyDiamondsEntity.PackagesItem.Resources resources;
		// Only an absent "resources" key leaves resources null; an explicit JSON null is a
		// JsonNull, on which getAsJsonObject throws IllegalStateException.
		JsonElement resourcesElement = jsonObject.get("resources");
		JsonObject resourcesObject = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
		if (resourcesObject == null)
			resources = null;
		else {
			resources = new PremiumBuyDiamondsEntity.PackagesItem.Resources();

			// The four base resources are read through JsonUtils.getLong rather than getPrimitive,
			// so they are stored as longs and their missing-key value is whatever getLong returns.
			resources.setWood(JsonUtils.getLong(resourcesObject, "wood"));
			resources.setIron(JsonUtils.getLong(resourcesObject, "iron"));
			resources.setStone(JsonUtils.getLong(resourcesObject, "stone"));
			resources.setGold(JsonUtils.getLong(resourcesObject, "gold"));

			// The unit amounts use the public keys from PremiumBuyDiamondsParser; reading those
			// keys initialises that class, which fetches the codes from Unit. Each count is an int
			// and is 0 when getPrimitive returns null.
			JsonPrimitive lightArcher = JsonUtils.getPrimitive(resourcesObject, PremiumBuyDiamondsParser.lightArcherKey);
			resources.setLightArcher(lightArcher != null ? lightArcher.getAsInt() : 0);

			JsonPrimitive lightSpy = JsonUtils.getPrimitive(resourcesObject, PremiumBuyDiamondsParser.lightSpyKey);
			resources.setLightSpy(lightSpy != null ? lightSpy.getAsInt() : 0);

			JsonPrimitive lightCart = JsonUtils.getPrimitive(resourcesObject, PremiumBuyDiamondsParser.lightCartKey);
			resources.setLightCart(lightCart != null ? lightCart.getAsInt() : 0);

			JsonPrimitive premium = JsonUtils.getPrimitive(resourcesObject, "premium");
			resources.setPremium(premium != null ? premium.getAsInt() : 0);
		}
		packagesItem.setResources(resources);

		JsonPrimitive infoSuffix = JsonUtils.getPrimitive(jsonObject, "infoSuffix");
		packagesItem.setInfoSuffix(infoSuffix != null ? infoSuffix.getAsString() : null);

		JsonPrimitive timeLeft = JsonUtils.getPrimitive(jsonObject, "timeLeft");
		packagesItem.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);

		// intention and intentionId are separate strings, read independently, so either one may be
		// null while the other is set.
		JsonPrimitive intention = JsonUtils.getPrimitive(jsonObject, "intention");
		packagesItem.setIntention(intention != null ? intention.getAsString() : null);

		JsonPrimitive intentionId = JsonUtils.getPrimitive(jsonObject, "intentionId");
		packagesItem.setIntentionId(intentionId != null ? intentionId.getAsString() : null);

		JsonPrimitive defaultBonusPercent = JsonUtils.getPrimitive(jsonObject, "defaultBonusPercent");
		packagesItem.setDefaultBonusPercent(defaultBonusPercent != null ? defaultBonusPercent.getAsInt() : 0);

		// chestAmountMod is read as an int while chestHourMod is read as a string, so callers must
		// treat the two modifiers differently.
		JsonPrimitive chestAmountMod = JsonUtils.getPrimitive(jsonObject, "chestAmountMod");
		packagesItem.setChestAmountMod(chestAmountMod != null ? chestAmountMod.getAsInt() : 0);

		JsonPrimitive chestHourMod = JsonUtils.getPrimitive(jsonObject, "chestHourMod");
		packagesItem.setChestHourMod(chestHourMod != null ? chestHourMod.getAsString() : null);

		JsonPrimitive isAdditionalPayment = JsonUtils.getPrimitive(jsonObject, "isAdditionalPayment");
		packagesItem.setAdditionalPayment(isAdditionalPayment != null ? isAdditionalPayment.getAsBoolean() : false);

		return packagesItem;
	}
}
