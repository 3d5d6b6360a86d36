package app.json.farms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;

/**
 * Converts one element of the holdings array into a HoldingsItem. Each missing field becomes 0.
 */
class FarmsHoldingsItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		FarmsEmpireEntity.HoldingsItem item = new FarmsEmpireEntity.HoldingsItem();
		
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "id");
		int id_value = primitive != null? primitive.getAsInt(): 0;
		item.setId(id_value);
		primitive = JsonUtils.getPrimitive(json, "type");
		int type = primitive != null ? primitive.getAsInt() : 0;
		item.setType(type);
		primitive = JsonUtils.getPrimitive(json, "number");
		int number = primitive != null ? primitive.getAsInt(): 0;
		item.setNumber(number);
		primitive = JsonUtils.getPrimitive(json, "population");
		int population = primitive != null ? primitive.getAsInt(): 0;
		item.setPopulation(population);
		primitive = JsonUtils.getPrimitive(json, "level");
		int level_value = primitive != null ? primitive.getAsInt(): 0;
		item.setLevel(level_value);
		primitive = JsonUtils.getPrimitive(json, "growth");
		int growth = primitive != null ? primitive.getAsInt(): 0;
		item.setGrowth(growth);
		primitive = JsonUtils.getPrimitive(json, "losses");
		int losses = primitive != null ? primitive.getAsInt(): 0;
		item.setLosses(losses);
		return item;
	}
	
	/**
	 * The converter holds no state, so one instance can serve a whole array.
	 */
	public FarmsHoldingsItemDeserializer() {
	}
}
