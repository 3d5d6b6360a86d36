/*
 * Builds a DonateArmyEntity whose only populated field is armyOnField. Each element of the
 * "armyOnField" node becomes one item carrying the unit type, name and count.
 */
package org.pelrirel.android.v6.parsers.commandcenter.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DonateArmyParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		DonateArmyEntity donateArmyEntity = new DonateArmyEntity();
		donateArmyEntity.armyOnField = parseNodeArray(data, "armyOnField",
				new NodeParser<DonateArmyEntity.ArmyOnFieldItem>() {
					@Override
					public DonateArmyEntity.ArmyOnFieldItem parse(JsonElement element) {
						// An element that is not a JSON object makes getAsJsonObject throw, which
						// ends the parse of the whole response instead of skipping that one entry.
						JsonObject data = element.getAsJsonObject();
						DonateArmyEntity.ArmyOnFieldItem armyOnFieldItem = new DonateArmyEntity.ArmyOnFieldItem();
						armyOnFieldItem.type = getString(data, "type");
						armyOnFieldItem.name = getString(data, "name");
						armyOnFieldItem.count = getInt(data, "count");
						return armyOnFieldItem;
					}
				});
		return donateArmyEntity;
	}
}
