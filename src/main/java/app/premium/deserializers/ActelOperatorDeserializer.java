/*
 * Turns one element of the buy-diamonds operator array into a
 * PremiumBuyDiamondsEntity.ActelOperator with its numeric operatorId and its name;
 * PremiumBuyDiamondsDeserializer creates this factory and passes it to JsonHelper.getArray.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

import app.gson.JsonHelper;

public final class ActelOperatorDeserializer implements JsonHelper.ArrayItemFactory {
	// Deserializer that created this factory
	public final PremiumBuyDiamondsDeserializer parent;

	public ActelOperatorDeserializer(PremiumBuyDiamondsDeserializer parent) {
		this.parent = parent;
	}

	@Override
	public Serializable deserialize(JsonElement element) {
		// Each array element must be a JSON object, because Gson's getAsJsonObject throws on a
		// primitive or array element instead of producing an operator.
		JsonObject jsonOperator = element.getAsJsonObject();
		PremiumBuyDiamondsEntity.ActelOperator operator = new PremiumBuyDiamondsEntity.ActelOperator(); 

		operator.setId(JsonHelper.getInt(jsonOperator, "operatorId"));
		operator.setName(JsonHelper.getString(jsonOperator, "name"));
		return operator;
	}
}
