/*
 * Builds a TelviDexHoldingsEntity whose units object holds two arrays, field and garrison, both
 * read from the nested units node. Each element becomes a Units.Army carrying holdingId,
 * holdingName and count. The constructor argument records which of the two arrays the element came
 * from.
 */
package org.pelrirel.android.v6.parsers.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity.Units;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TelviDexHoldingsParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		TelviDexHoldingsEntity telviDexHoldingsEntity = new TelviDexHoldingsEntity();
		// units stays null when the response has no units object, so code reading the entity has
		// to handle a null units.
		Units units = null;
		JsonObject unitsNode = getObject(data, "units");
		if (unitsNode != null) {
			units = new Units();
			units.field = parseNodeArray(unitsNode, "field", new NodeParser<Units.Army>() {
				@Override
				public Units.Army parse(JsonElement element) {
					JsonObject unitsNode = element.getAsJsonObject();
					// Field entries are constructed with 1 and garrison entries with 2. This inner
					// unitsNode shadows the outer one and holds just the current array element.
					Units.Army army = new Units.Army(1);
					army.holdingId = getInt(unitsNode, "holdingId");
					army.holdingName = getString(unitsNode, "holdingName");
					army.count = getInt(unitsNode, "count");
					return army;
				}
			});
			units.garrison = parseNodeArray(unitsNode, "garrison",
					new NodeParser<Units.Army>() {
						@Override
						public Units.Army parse(JsonElement element) {
							JsonObject unitsNode = element.getAsJsonObject();
							Units.Army army = new Units.Army(2);
							army.holdingId = getInt(unitsNode, "holdingId");
							army.holdingName = getString(unitsNode,
									"holdingName");
							army.count = getInt(unitsNode, "count");
							return army;
						}
					});
		}
		// Assigned after both arrays are parsed, or left null when the node was absent.
		telviDexHoldingsEntity.units = units;
		return telviDexHoldingsEntity;
	}
}
