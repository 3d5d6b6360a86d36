/*
 * Builds a TempleChestsEntity from the temple chests response. It copies the top-level counters
 * and flags, then reads three optional nested objects and two arrays. The nested objects are
 * selectedOption, wonOption and templePromotion, and templePromotion is mapped onto
 * BuildScreenEntity.DiamondDiscount. The chestTypes array goes through ChestTypeItemDeserializer.
 * The ioItems array goes through ImperialItemDeserializer, which needs the Gson context passed
 * into createEntity; that is the only place the context is used. The locals primitive, jsonElement
 * and jsonObject are reused for each section.
 */
package app.json.temple;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;

public class TempleChestsEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		TempleChestsEntity entity = new TempleChestsEntity();
		// Integers fall back to 0 and flags to false whenever getPrimitive yields null.
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
		entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "previousStep");
		entity.setPreviousStep(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "currentStep");
		entity.setCurrentStep(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "isBonusChest");
		entity.setIsBonusChest(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(json, "fromBonusStep");
		entity.setFromBonusStep(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(json, "haveNextStep");
		entity.setHaveNextStep(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(json, "freeChestInfo");
		entity.setFreeChestInfo(primitive != null ? primitive.getAsString() : null);
		JsonElement jsonElement = json.get("selectedOption");
		JsonObject jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		// This object is created only when selectedOption is present, so an absent key leaves the
		// entity's selectedOption null rather than an empty object.
		TempleChestsEntity.SelectedOption nestedItem = jsonObject == null ? null : new TempleChestsEntity.SelectedOption();
		if (jsonObject != null) {
			primitive = JsonUtils.getPrimitive(jsonObject, "type");
			nestedItem.setType(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "maxAmount");
			nestedItem.setMaxAmount(primitive != null ? primitive.getAsString() : null);
			// packId is the only integer in selectedOption; type and maxAmount stay strings.
			primitive = JsonUtils.getPrimitive(jsonObject, "packId");
			nestedItem.setPackId(primitive != null ? primitive.getAsInt() : 0);
		}
		entity.setSelectedOption(nestedItem);
		jsonElement = json.get("wonOption");
		// This is reset so that, if wonOption is absent, the selectedOption object read above is
		// not parsed again as a WonOption.
		jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		TempleChestsEntity.WonOption nestedItem2 = jsonObject == null ? null : new TempleChestsEntity.WonOption();
		if (jsonObject != null) {
			primitive = JsonUtils.getPrimitive(jsonObject, "type");
			nestedItem2.setType(primitive != null ? primitive.getAsString() : null);
			// All four won amounts are strings, so a numeric 120 becomes "120" through
			// getAsString.
			primitive = JsonUtils.getPrimitive(jsonObject, "amount");
			nestedItem2.setAmount(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "amountBase");
			nestedItem2.setAmountBase(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "bonusAmount");
			nestedItem2.setBonusAmount(primitive != null ? primitive.getAsString() : null);
		}
		entity.setWonOption(nestedItem2);
		entity.setChestTypes((TempleChestsEntity.ChestTypesItem[]) JsonUtils.getArray(json, "chestTypes", new ChestTypeItemDeserializer()));
		// The context is passed through so that each ioItems element is built by Gson's own
		// ImperialItem handling within this same call.
		entity.setIoItems((ImperialItem[]) JsonUtils.getArray(json, "ioItems", new ImperialItemDeserializer(context)));
		// The reset time is read as a long through getLong rather than through getPrimitive.
		entity.setNextResetTimeLeft(JsonUtils.getLong(json, "nextResetTimeLeft"));
		jsonElement = json.get("templePromotion");
		// This is reset again for the same reason, so an absent templePromotion cannot pick up the
		// wonOption object.
		jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		BuildScreenEntity.DiamondDiscount nestedItem3 = null;
		if (jsonObject != null) {
			nestedItem3 = new BuildScreenEntity.DiamondDiscount();
			primitive = JsonUtils.getPrimitive(jsonObject, "title");
			nestedItem3.setTitle(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "percent");
			// The JSON key percent fills the discount's diamondDiscountPercent, stored as a
			// string.
			nestedItem3.setDiamondDiscountPercent(primitive != null ? primitive.getAsString() : null);
			nestedItem3.setTimeLeft(JsonUtils.getLong(jsonObject, "timeLeft"));
		}
		entity.setTemplePromotion(nestedItem3);
		return entity;
	}

}
