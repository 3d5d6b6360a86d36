/*
 * Turns a unit shop response into an entity. It reads the diamond balance, daily purchase limit,
 * today's count and limit text, then five unit pack arrays from the groups object under infantry,
 * cavalry, archers, siege and spy. parseUnitPacks maps each element to a UnitPack with combat
 * stats followed by shop fields, the same field set the healer parser reads.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BMUnitsParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		BMUnitsEntity entity = new BMUnitsEntity();

		entity.availableDiamonds = getInt(data, "availableDiamonds");
		entity.dailyLimitPurchasesCount = getInt(data, "dailyLimitPurchasesCount");
		entity.todayPurchasesCount = getInt(data, "todayPurchasesCount");
		entity.limitInfo = getString(data, "limitInfo");

		// groups is dereferenced directly with no guard, so the response must include it before
		// the five array reads that follow.
		JsonObject groupsJson = data.getAsJsonObject("groups");
		entity.infantry = parseUnitPacks(groupsJson.getAsJsonArray("infantry"));
		entity.cavalry = parseUnitPacks(groupsJson.getAsJsonArray("cavalry"));
		entity.archers = parseUnitPacks(groupsJson.getAsJsonArray("archers"));
		entity.siege = parseUnitPacks(groupsJson.getAsJsonArray("siege"));
		entity.spy = parseUnitPacks(groupsJson.getAsJsonArray("spy"));

		return entity;
	}

	private UnitPack[] parseUnitPacks(JsonArray arrayObject) {
		return parseNodes(arrayObject, new BaseParser.NodeParser<UnitPack>() {

			@Override
			public UnitPack parse(JsonElement element) {
				// The callback yields null for a null element instead of an empty UnitPack.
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

					item.itemType = getInt(json, "itemType");
					item.maxToBuy = getInt(json, "maxToBuy");
					// price is read as a float; speed, pillageStrength and upkeep above are
					// doubles, and every other field is an int or a string.
					item.price = getFloat(json, "price");
					item.ge = getInt(json, "ge");
				}
				return item;
			}
		});
	}

}
