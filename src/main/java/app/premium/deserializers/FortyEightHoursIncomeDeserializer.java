/*
 * Builds a FortyEightHoursIncomeEntity from the forty-eight-hour income response: diamonds, the
 * taken flag and price first, then the optional income object, then activeUntil. The income reuses
 * TenHoursIncomeEntity.Resources but, unlike TenHoursIncomeDeserializer, reads the four resource
 * amounts directly from income rather than from per-resource sub-objects.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class FortyEightHoursIncomeDeserializer extends EntityDeserializer {

	@Override
	public BaseEntity deserialize(JsonObject json, Type typeOfT,
	        JsonDeserializationContext context) {
		FortyEightHoursIncomeEntity entity = new FortyEightHoursIncomeEntity();
		entity.setAvailableDiamonds(JsonHelper.getInt(json,
		        "availableDiamonds"));
		entity.setTaken(JsonHelper.getBoolean(json, "isTaken"));
		entity.setPrice(JsonHelper.getInt(json, "price"));

		JsonObject jsonIncome = JsonHelper.getJsonObject(
		        json, "income");
		// Left null when JsonHelper.getJsonObject returns no income object, so the entity's income
		// may be null.
		TenHoursIncomeEntity.Resources income = null;
		if (jsonIncome != null) {
			income = new TenHoursIncomeEntity.Resources();
			income.setWood(JsonHelper.getInt(jsonIncome,
			        "wood"));
			income.setStone(JsonHelper.getInt(jsonIncome,
			        "stone"));
			income.setIron(JsonHelper.getInt(jsonIncome,
			        "iron"));
			income.setGold(JsonHelper.getInt(jsonIncome,
			        "gold"));
		}

		entity.setIncome(income);
		entity.setActiveUntil(JsonHelper.getString(json,
		        "activeUntil"));
		return entity;
	}
}
