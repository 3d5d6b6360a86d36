/*
 * Turns one JSON element of the holdings array into a FarmsEmpireEntity.HoldingsItem by copying
 * seven integer keys into its public fields. FarmsEmpireEntityDeserializer passes an instance to
 * JsonUtils.getArray as the converter; the class keeps no state.
 */
package app.json.farms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;

class FarmsHoldingsItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// getAsJsonObject throws IllegalStateException when the element is not a JSON object, for
		// example a number or a null entry.
		JsonObject json = element.getAsJsonObject();
		FarmsEmpireEntity.HoldingsItem item = new FarmsEmpireEntity.HoldingsItem();
		
		// Any key for which getPrimitive gives null yields 0, so {"id":7} gives an item with id 7
		// and all other fields 0.
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "id");
		int id_value = primitive != null? primitive.getAsInt(): 0;
		item.id = id_value;
		primitive = JsonUtils.getPrimitive(json, "type");
		int type = primitive != null ? primitive.getAsInt() : 0;
		item.type = type;
		primitive = JsonUtils.getPrimitive(json, "number");
		int number = primitive != null ? primitive.getAsInt(): 0;
		item.number = number;
		primitive = JsonUtils.getPrimitive(json, "population");
		int population = primitive != null ? primitive.getAsInt(): 0;
		item.population = population;
		primitive = JsonUtils.getPrimitive(json, "level");
		int level_value = primitive != null ? primitive.getAsInt(): 0;
		item.level = level_value;
		primitive = JsonUtils.getPrimitive(json, "growth");
		int growth = primitive != null ? primitive.getAsInt(): 0;
		item.growth = growth;
		primitive = JsonUtils.getPrimitive(json, "losses");
		int losses = primitive != null ? primitive.getAsInt(): 0;
		item.losses = losses;
		return item;
	}
	
	public FarmsHoldingsItemDeserializer() {
	}
}
