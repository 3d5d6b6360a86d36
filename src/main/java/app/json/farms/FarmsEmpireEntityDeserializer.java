/*
 * Builds a FarmsEmpireEntity and sets only its holdings, an array that JsonUtils.getArray produces
 * from the "holdings" key with a FarmsHoldingsItemDeserializer as the converter, cast to
 * HoldingsItem[].
 */
package app.json.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;

public class FarmsEmpireEntityDeserializer extends EntityParser {
	
	@Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FarmsEmpireEntity entity = new FarmsEmpireEntity();
		entity.holdings = (FarmsEmpireEntity.HoldingsItem[]) JsonUtils.getArray(json, "holdings", new FarmsHoldingsItemDeserializer());
		return entity;
	}	
    
}
