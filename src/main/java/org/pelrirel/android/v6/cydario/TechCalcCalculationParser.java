/*
 * Turns a calculation response into a TechCalcCalculationEntity that holds an optional "total"
 * price and one price for each element of the "levels" array. Every price, whether the total or a
 * level, is built by parsePrice. parsePrice copies time and the four resource amounts as longs and
 * adds the level only when it is present.
 */
package org.pelrirel.android.v6.cydario;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcPrice;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TechCalcCalculationParser extends ResponseParser{

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		TechCalcCalculationEntity entity = new TechCalcCalculationEntity();
		// total goes through the same parsePrice as each level, so it gets the same fields, plus
		// level only if the key is present.
		// A response without "total" leaves it null.
		entity.total = response.has("total") ? parsePrice(getObject(response, "total")) : null;
		// The JSON key "levels" fills the prices field, and each entry must be a JSON object for
		// getAsJsonObject.
		entity.prices = parseNodeArray(response, "levels", new NodeParser<TechCalcPrice>() {
			@Override
			public TechCalcPrice parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				return parsePrice(jsonObject);
			}
		});
		return entity;
	}
	
	/**
	 * time, gold, wood, stone and iron are read without has() guards, so every price object is
	 * expected to carry all five keys.
	 */
	final TechCalcPrice parsePrice(JsonObject jsonObject) {
		TechCalcPrice item = new TechCalcPrice();
		item.setTime(getLong(jsonObject, "time"));
		item.setGold(getLong(jsonObject, "gold"));
		item.setWood(getLong(jsonObject,"wood"));
		item.setStone(getLong(jsonObject,"stone"));
		item.setIron(getLong(jsonObject,"iron"));
		if (jsonObject.has("level")) {
			item.setLevel(getInt(jsonObject, "level"));
		}
		return item;
	}

	
}
