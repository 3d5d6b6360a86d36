/*
 * An element converter that turns one JSON object into an ArmyOnFieldItem by passing it, with the
 * stored AttackParser, to AttackParser.parseArmyItem; a non-object element makes getAsJsonObject
 * throw.
 */
package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;

class TotalArmyParser implements JsonUtils.ElementConverter<AttackEntity.ArmyOnFieldItem> {

	public final AttackParser parser;

	public TotalArmyParser(AttackParser parser) {
		this.parser = parser;
	}

	@Override
	public final AttackEntity.ArmyOnFieldItem convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		return AttackParser.parseArmyItem(parser, jsonObject);
	}
}
