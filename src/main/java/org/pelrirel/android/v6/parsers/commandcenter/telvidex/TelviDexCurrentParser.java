/*
 * Turns a response's data object into a TelviDexCurrentEntity. It copies isInAllianceHolding and
 * passes every entry of the units array through an anonymous NodeParser into a UnitsItem holding
 * type, name and count.
 */
package org.pelrirel.android.v6.parsers.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TelviDexCurrentParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		TelviDexCurrentEntity telviDexCurrentEntity = new TelviDexCurrentEntity();
		telviDexCurrentEntity.isInAllianceHolding = getBoolean(data,
				"isInAllianceHolding");
		telviDexCurrentEntity.units = parseNodeArray(data, "units",
				new NodeParser<TelviDexCurrentEntity.UnitsItem>() {
					@Override
					public TelviDexCurrentEntity.UnitsItem parse(JsonElement element) {
						// The element-level data shadows the outer parameter. A units entry that
						// is not a JSON object makes getAsJsonObject throw.
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentEntity.UnitsItem unitsItem = new TelviDexCurrentEntity.UnitsItem();
						unitsItem.type = getString(data, "type");
						unitsItem.name = getString(data, "name");
						// count is read as an int for each unit type.
						unitsItem.count = getInt(data, "count");
						return unitsItem;
					}
				});
		return telviDexCurrentEntity;
	}
}
