/*
 * Turns a healer shop response into an entity. It reads the diamond count and a message from the
 * top level, then the attack and defence texts from the healInfo object, then two unit pack arrays
 * from the groups object. Both arrays go through parseUnitPacks, whose callback maps each JSON
 * element to a UnitPack field by field.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BMHealerParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		BMHealerEntity entity = new BMHealerEntity();

		entity.availableDiamonds = getInt(data, "availableDiamonds");
		entity.noArmyToHealMessage = getString(data, "noArmyToHealMessage");

		JsonObject healInfoJson = getObject(data, "healInfo");
		entity.healInfoAttack = getString(healInfoJson, "attack");
		entity.healInfoDefence = getString(healInfoJson, "defence");

		// Gson's getAsJsonObject gives null when groups is absent, so this guard leaves both unit
		// arrays unassigned instead of failing on the dereference.
		JsonObject groupsJson = data.getAsJsonObject("groups");
		if (groupsJson != null) {
			entity.attackUnits = parseUnitPacks(groupsJson.getAsJsonArray("attack"));
			entity.defenceUnits = parseUnitPacks(groupsJson.getAsJsonArray("defence"));
		}

		return entity;
	}

	private UnitPack[] parseUnitPacks(JsonArray arrayObject) {
		return parseNodes(arrayObject, new BaseParser.NodeParser<UnitPack>() {

			@Override
			public UnitPack parse(JsonElement element) {
				// A null element yields a null result rather than an empty UnitPack; a non-null
				// element must be a JSON object, or getAsJsonObject throws.
				UnitPack item = null;
				if (element != null) {
					item = new UnitPack();
					JsonObject json = element.getAsJsonObject();
					item.type = getString(json, "type");
					item.name = getString(json, "name");
					item.description = getString(json, "description");
					item.attack = getInt(json, "attack");
					item.hitPoints = getInt(json, "hitPoints");
					item.speed = getDouble(json, "speed");
					item.carryingCapacity = getInt(json, "carryingCapacity");
					item.pillageStrength = getDouble(json, "pillageStrength");
					item.upkeep = getDouble(json, "upkeep");

					// The shop fields follow the combat stats; price is read as a float, while
					// speed, pillageStrength and upkeep above are read as doubles.
					item.itemType = getInt(json, "itemType");
					item.maxToBuy = getInt(json, "maxToBuy");
					item.price = getFloat(json, "price");
					item.ge = getInt(json, "ge");
				}
				return item;
			}
		});
	}

}
