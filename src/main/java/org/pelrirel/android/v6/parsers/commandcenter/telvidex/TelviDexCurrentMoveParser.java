/*
 * Reads a current-move response into a TelviDexCurrentMoveEntity. It takes the isInAllianceHolding
 * flag and a units array, and each array element yields one UnitsItem with type, name and count.
 */
package org.pelrirel.android.v6.parsers.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TelviDexCurrentMoveParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		TelviDexCurrentMoveEntity currentMoveEntity = new TelviDexCurrentMoveEntity();
		currentMoveEntity.isInAllianceHolding = getBoolean(data,
				"isInAllianceHolding");
		currentMoveEntity.units = parseNodeArray(data, "units",
				new NodeParser<TelviDexCurrentMoveEntity.UnitsItem>() {
					@Override
					public TelviDexCurrentMoveEntity.UnitsItem parse(JsonElement element) {
						// This local data shadows the method parameter and holds one array
						// element. getAsJsonObject throws if that element is not a JSON object,
						// which stops the parse.
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentMoveEntity.UnitsItem unitsItem = new TelviDexCurrentMoveEntity.UnitsItem();
						unitsItem.type = getString(data, "type");
						unitsItem.name = getString(data, "name");
						// count is the number of units of this type, read as an int.
						unitsItem.count = getInt(data, "count");
						return unitsItem;
					}
				});
		return currentMoveEntity;
	}
}
