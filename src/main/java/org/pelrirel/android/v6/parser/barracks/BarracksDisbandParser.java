/*
 * Parses a barracks disband response into the province population and a "units" array. Each
 * element becomes a UnitsItem holding type, name, count, population and per-unit wood and iron
 * values.
 */
package org.pelrirel.android.v6.parser.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarracksDisbandParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BarracksDisbandEntity result = new BarracksDisbandEntity();
		result.provincePopulation = getInt(jsonObject, "provincePopulation");
		result.units = parseNodeArray(jsonObject, "units", new BaseParser.NodeParser<BarracksDisbandEntity.UnitsItem>() {
			@Override
			public BarracksDisbandEntity.UnitsItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BarracksDisbandEntity.UnitsItem item = new BarracksDisbandEntity.UnitsItem();
				item.type = getString(jsonObject, "type");
				item.name = getString(jsonObject, "name");
				item.count = getInt(jsonObject, "count");
				// wood and iron are read as doubles while count and population are ints, so
				// fractional resource amounts in the response are kept rather than truncated.
				item.wood = getDouble(jsonObject, "wood");
				item.iron = getDouble(jsonObject, "iron");
				item.population = getInt(jsonObject, "population");
				return item;
			}
		});
		return result;
	}
}
