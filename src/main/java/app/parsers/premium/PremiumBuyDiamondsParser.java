/*
 * Builds a PremiumBuyDiamondsEntity from a diamond-shop response. It reads the payment provider,
 * converts "packages" with PackagesItemParser and "operatorList" with ActelOperatorParser, and
 * fills the optional "promotionBonusData" and "webshop" objects inline, leaving either one null
 * when its key is absent. It also holds the three unit-code keys that PackagesItemParser uses to
 * read unit counts from each package.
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
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.util.Unit;

public class PremiumBuyDiamondsParser extends EntityParser {

	/**
	 * These keys come from Unit codes when the class is initialised, so the JSON names for unit
	 * rewards follow Unit rather than fixed strings; PackagesItemParser reads these fields
	 * directly.
	 */
	public static final String lightCartKey = Unit.LIGHT_CART.getCode();
	public static final String lightSpyKey = Unit.LIGHT_SPY.getCode();
	public static final String lightArcherKey = Unit.LIGHT_ARCHER.getCode();

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();

		JsonPrimitive paymentProvider = JsonUtils.getPrimitive(jsonObject, "paymentProvider");
		entity.setPaymentProvider(paymentProvider != null ? paymentProvider.getAsInt() : 0);

		// The cast needs getArray to return an array whose runtime type is PackagesItem[]; any
		// other array type throws ClassCastException.
		PremiumBuyDiamondsEntity.PackagesItem[] packages = (PremiumBuyDiamondsEntity.PackagesItem[]) JsonUtils.getArray(jsonObject, "packages", new PackagesItemParser());
		entity.setPackages(packages);

		// The promotion block is stored in the PromotionBonusData type nested in
		// PremiumHomeEntity, so this entity shares that model.
		PremiumHomeEntity.PromotionBonusData promotionBonusData;
		JsonElement jsonElement = jsonObject.get("promotionBonusData");
		JsonObject promotionBonusDataObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
		if (promotionBonusDataObject == null)
			promotionBonusData = null;
		else {
			promotionBonusData = new PremiumHomeEntity.PromotionBonusData();

			JsonPrimitive title = JsonUtils.getPrimitive(promotionBonusDataObject, "title");
			promotionBonusData.setTitle(title != null ? title.getAsString() : null);

			JsonPrimitive description = JsonUtils.getPrimitive(promotionBonusDataObject, "description");
			promotionBonusData.setDescription(description != null ? description.getAsString() : null);

			JsonPrimitive backgroundImage = JsonUtils.getPrimitive(promotionBonusDataObject, "backgroundImage");
			promotionBonusData.setBackgroundImage(backgroundImage != null ? backgroundImage.getAsString() : null);

			JsonPrimitive backgroundImageTablet = JsonUtils.getPrimitive(promotionBonusDataObject, "backgroundImageTablet");
			promotionBonusData.setBackgroundImageTablet(backgroundImageTablet != null ? backgroundImageTablet.getAsString() : null);

			JsonPrimitive timeLeft = JsonUtils.getPrimitive(promotionBonusDataObject, "timeLeft");
			promotionBonusData.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);

			// Because of the has check, setSpecialBonus50off is not called when the key is absent,
			// and the holder keeps the value it was created with; every other promotion field is
			// always set.
			if (promotionBonusDataObject.has("specialBonus50off")) {
				JsonPrimitive specialBonus50off = JsonUtils.getPrimitive(promotionBonusDataObject, "specialBonus50off");
				promotionBonusData.setSpecialBonus50off(specialBonus50off != null ? specialBonus50off.getAsString() : null);
			}

			// The percentages and chestAmount are read as strings, so numeric JSON values arrive
			// in text form.
			JsonPrimitive diamondsPercent = JsonUtils.getPrimitive(promotionBonusDataObject, "diamondsPercent");
			promotionBonusData.setDiamondsPercent(diamondsPercent != null ? diamondsPercent.getAsString() : null);

			JsonPrimitive chestPercent = JsonUtils.getPrimitive(promotionBonusDataObject, "chestPercent");
			promotionBonusData.setChestPercent(chestPercent != null ? chestPercent.getAsString() : null);

			JsonPrimitive chestAmount = JsonUtils.getPrimitive(promotionBonusDataObject, "chestAmount");
			promotionBonusData.setChestAmount(chestAmount != null ? chestAmount.getAsString() : null);
		}
		entity.setPromotionBonusData(promotionBonusData);

		PremiumBuyDiamondsEntity.WebshopData webshopData;
		// jsonElement is reused for "webshop"; as with promotionBonusData, an explicit JSON null
		// makes getAsJsonObject throw.
		jsonElement = jsonObject.get("webshop");
		JsonObject webshopObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
		if (webshopObject == null)
			webshopData = null;
		else {
			webshopData = new PremiumBuyDiamondsEntity.WebshopData();

			JsonPrimitive isActive = JsonUtils.getPrimitive(webshopObject, "isActive");
			webshopData.setActive(isActive != null ? isActive.getAsBoolean() : false);

			JsonPrimitive url = JsonUtils.getPrimitive(webshopObject, "url");
			webshopData.setUrl(url != null ? url.getAsString() : null);

			JsonPrimitive title = JsonUtils.getPrimitive(webshopObject, "title");
			webshopData.setTitle(title != null ? title.getAsString() : null);
		}
		entity.setWebshopData(webshopData);

		PremiumBuyDiamondsEntity.ActelOperator[] operatorList = (PremiumBuyDiamondsEntity.ActelOperator[]) JsonUtils.getArray(jsonObject, "operatorList", new ActelOperatorParser());
		entity.setOperatorList(operatorList);

		// At this level colonyBonus is a string, whereas each package's colonyBonus is an int.
		JsonPrimitive colonyBonus = JsonUtils.getPrimitive(jsonObject, "colonyBonus");
		entity.setColonyBonus(colonyBonus != null ? colonyBonus.getAsString() : null);

		return entity;
	}
}
