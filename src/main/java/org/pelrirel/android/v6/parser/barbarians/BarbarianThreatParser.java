/*
 * Converts a barbarian threat response into a BarbarianThreatEntity. It holds an overall
 * attackPercent and one HoldingThreatData per element of the "holdings" array, built by the
 * anonymous NodeParser passed to parseNodeArray.
 */
package org.pelrirel.android.v6.parser.barbarians;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarbarianThreatParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BarbarianThreatEntity result = new BarbarianThreatEntity();
		result.attackPercent = getInt(jsonObject, "attackPercent");
		result.holdings = parseNodeArray(jsonObject, "holdings", new BaseParser.NodeParser<BarbarianThreatEntity.HoldingThreatData>() {
			@Override
			public BarbarianThreatEntity.HoldingThreatData parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BarbarianThreatEntity.HoldingThreatData holdingThreatData;
				if (jsonObject == null) {
					holdingThreatData = null;
				} else {
					holdingThreatData = new BarbarianThreatEntity.HoldingThreatData();
					// id and threatLevel are read as strings while type and number are ints;
					// changing any entity field type means changing the matching getter call here
					// too.
					holdingThreatData.id = getString(jsonObject, "id");
					holdingThreatData.type = getInt(jsonObject, "type");
					holdingThreatData.number = getInt(jsonObject, "number");
					holdingThreatData.threatLevel = getString(jsonObject, "threatLevel");
				}
				return holdingThreatData;
			}
		});
		return result;
	}
}
