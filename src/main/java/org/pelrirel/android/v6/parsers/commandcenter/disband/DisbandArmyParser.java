/*
 * Builds a DisbandArmyEntity whose army array comes from the "army" node. Each element becomes one
 * ArmyItem holding the unit type, name, wood and iron prices, and count.
 */
package org.pelrirel.android.v6.parsers.commandcenter.disband;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DisbandArmyParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		DisbandArmyEntity disbandArmyEntity = new DisbandArmyEntity();
		disbandArmyEntity.army = parseNodeArray(data, "army", new NodeParser<DisbandArmyEntity.ArmyItem>() {
			@Override
			public DisbandArmyEntity.ArmyItem parse(JsonElement element) {
				// Each element must be a JSON object: getAsJsonObject throws otherwise, and that
				// aborts the whole response, not just this item.
				JsonObject data = element.getAsJsonObject();
				DisbandArmyEntity.ArmyItem armyItem = new DisbandArmyEntity.ArmyItem();
				armyItem.type = getString(data, "type");
				armyItem.name = getString(data, "name");
				// Both prices are read as doubles, so fractional values survive, while count stays
				// an int.
				armyItem.woodPrice = getDouble(data, "woodPrice");
				armyItem.ironPrice = getDouble(data, "ironPrice");
				armyItem.count = getInt(data, "count");
				return armyItem;
			}
		});
		return disbandArmyEntity;
	}
}
