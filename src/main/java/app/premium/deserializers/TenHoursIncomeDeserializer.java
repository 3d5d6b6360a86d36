/*
 * Builds a TenHoursIncomeEntity from the ten-hour income response. The income object holds up to
 * four nested resource objects under the keys default, wood, iron and stone. parseResources turns
 * each of these into a Resources holder with wood, stone, iron and gold amounts.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class TenHoursIncomeDeserializer extends EntityDeserializer {

	@Override
	public BaseEntity deserialize(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		TenHoursIncomeEntity entity = new TenHoursIncomeEntity();
		entity.setAvailableDiamonds(JsonHelper.getInt(json,
				"availableDiamonds"));
		entity.setTaken(JsonHelper.getBoolean(json, "isTaken"));
		entity.setPrice(JsonHelper.getInt(json, "price"));

		JsonObject jsonIncome = JsonHelper.getJsonObject(json, "income");
		TenHoursIncomeEntity.Income income = null;
		if (jsonIncome != null) {
			income = new TenHoursIncomeEntity.Income();
			// Each sub-key is parsed on its own, so an income holding only a wood object yields an
			// Income whose default, iron and stone are null.
			income.setDefault(parseResources(jsonIncome, "default"));
			income.setWood(parseResources(jsonIncome, "wood"));
			income.setIron(parseResources(jsonIncome, "iron"));
			income.setStone(parseResources(jsonIncome, "stone"));
		}

		entity.setIncome(income);
		entity.setActiveUntil(JsonHelper.getString(json, "activeUntil"));
		return entity;
	}

	/**
	 * Returns null instead of an empty holder when json has no object under key, so callers can
	 * tell a missing resource set from one with zero amounts.
	 */
	public static TenHoursIncomeEntity.Resources parseResources(
			JsonObject json, String key) {
		JsonObject jsonResources = JsonHelper.getJsonObject(json, key);
		if (jsonResources == null) {
			return null;
		}
		TenHoursIncomeEntity.Resources resources = new TenHoursIncomeEntity.Resources();
		resources.setWood(JsonHelper.getInt(jsonResources, "wood"));
		resources.setStone(JsonHelper.getInt(jsonResources, "stone"));
		resources.setIron(JsonHelper.getInt(jsonResources, "iron"));
		resources.setGold(JsonHelper.getInt(jsonResources, "gold"));
		return resources;
	}
	
}
