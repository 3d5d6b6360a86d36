/*
 * Builds a FarmsCurrentEntity from one JSON object by copying nine integer counters, two optional
 * bonus sub-objects and an isMaxLevel flag into its setters. Scalar keys are read through
 * JsonUtils.getPrimitive, and a null result falls back to 0 or false. The bonus sub-objects are
 * built only when their key is present and not null.
 */
package app.json.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;

public class FarmsCurrentEntityDeserializer extends EntityParser {
	
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FarmsCurrentEntity entity = new FarmsCurrentEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "capacity");
		// For example, "capacity": 12 gives 12, and a missing key gives 0, so a missing key and an
		// explicit zero end up identical on the entity.
		int capacity = primitive != null ? primitive.getAsInt(): 0;
		entity.setCapacity(capacity);
		primitive = JsonUtils.getPrimitive(json, "totalCapacity");
		int totalCapacity = primitive != null ? primitive.getAsInt(): 0;
		entity.setTotalCapacity(totalCapacity);
		primitive = JsonUtils.getPrimitive(json, "importExport");
		int importExport = primitive != null ? primitive.getAsInt(): 0;
		entity.setImportExport(importExport);
		primitive = JsonUtils.getPrimitive(json, "maximumPossiblePopulation");
		int maximumPossiblePopulation = primitive != null ? primitive.getAsInt(): 0;
		entity.setMaximumPossiblePopulation(maximumPossiblePopulation);
		primitive = JsonUtils.getPrimitive(json, "currentPopulation");
		int currentPopulation = primitive != null ? primitive.getAsInt(): 0;
		entity.setCurrentPopulation(currentPopulation);
		primitive = JsonUtils.getPrimitive(json, "populationGrowthPerHour");
		int populationGrowthPerHour = primitive != null ? primitive.getAsInt(): 0;
		entity.setPopulationGrowthPerHour(populationGrowthPerHour);
		primitive = JsonUtils.getPrimitive(json, "populationLossesPerHour");
		int populationLossesPerHour = primitive != null ? primitive.getAsInt(): 0;
		entity.setPopulationLossesPerHour(populationLossesPerHour);
		primitive = JsonUtils.getPrimitive(json, "populationFromMigration");
		int populationFromMigration = primitive != null ? primitive.getAsInt(): 0;
		entity.setPopulationFromMigration(populationFromMigration);
		primitive = JsonUtils.getPrimitive(json, "totalGrowthPerHour");
		int totalGrowthPerHour = primitive != null ? primitive.getAsInt(): 0;
		entity.setTotalGrowthPerHour(totalGrowthPerHour);
		// Bonus objects are built only when their key is present and not JSON null. Absent or
		// null keys leave the entity's bonus unset.
		if (json.has("itemBonus") && !json.get("itemBonus").isJsonNull()) {
			JsonElement element = json.get("itemBonus");
			// The has and isJsonNull checks above mean element is non-null here. getAsJsonObject
			// throws if the value is not an object, for instance a bare number.
			JsonObject object = element != null ? element.getAsJsonObject() : null;
			FarmsCurrentEntity.ItemBonus itemBonus = new FarmsCurrentEntity.ItemBonus();
			// Percent is read through JsonUtils.getInt, unlike timeLeft, which uses the
			// primitive-with-0-default pattern on the next lines.
			itemBonus.setPercent(JsonUtils.getInt(object, "itemBonusPercent"));
			JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "itemBonusTimeLeft");
			itemBonus.setTimeLeft(primitive2 != null ? primitive2.getAsInt(): 0);
			entity.setItemBonus(itemBonus);
		}
		// Same rule as itemBonus: the object is built only when the key exists and is not null.
		if (json.has("bossBonus") && !json.get("bossBonus").isJsonNull()) {
			JsonElement element = json.get("bossBonus");
			JsonObject object = element != null ? element.getAsJsonObject() : null;
			FarmsCurrentEntity.BossBonus bossBonus = new FarmsCurrentEntity.BossBonus();
			bossBonus.setPercent(JsonUtils.getInt(object, "bossBonusPercent"));
			JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "bossBonusTimeLeft");
			bossBonus.setTimeLeft(primitive2 != null ? primitive2.getAsInt(): 0);
			entity.setBossBonus(bossBonus);
		}
		primitive = JsonUtils.getPrimitive(json, "isMaxLevel");
		// When the key is missing, getPrimitive returns null and the flag defaults to false.
		boolean isMaxLevel = primitive != null ? primitive.getAsBoolean(): false;
		entity.setMaxLevel(isMaxLevel);
		// The concrete FarmsCurrentEntity is returned as BaseEntity, matching the signature of the
		// overridden EntityParser method.
		return entity;
	}
}
