package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

/**
 * Maps one armyOnField entry to an ArmyItem with the same reader as TotalArmyParser.
 */
class ArmyOnFieldParser implements JsonUtils.ElementConverter {

	public final AttackParser parser;

	public ArmyOnFieldParser(AttackParser parser) {
		this.parser = parser;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		return AttackParser.parseArmyItem(parser, jsonObject);
	}
}
