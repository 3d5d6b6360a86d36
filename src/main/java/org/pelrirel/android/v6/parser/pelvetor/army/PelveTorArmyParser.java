/*
 * Builds a PelveTorArmyEntity from a response's data object. parseNodeArray walks the army array
 * and hands each element to an anonymous NodeParser, which copies ten keys into a new ArmyItem.
 * The totalArmyCount key is then read from the same top-level node.
 */
package org.pelrirel.android.v6.parser.pelvetor.army;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PelveTorArmyParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		PelveTorArmyEntity entity;

		entity = new PelveTorArmyEntity();

		// The NodeParser here is raw and its parse returns Serializable, so the explicit type
		// argument is what fixes the element type of the list assigned to entity.army.
		entity.army = this.<PelveTorArmyEntity.ArmyItem>parseNodeArray(node, "army", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement node) {
				// getAsJsonObject throws IllegalStateException when an army element is not a JSON
				// object, so every entry must be an object.
				JsonObject entityNode = node.getAsJsonObject();
				PelveTorArmyEntity.ArmyItem item = new PelveTorArmyEntity.ArmyItem();
				item.attack = getInt(entityNode, "attack");
				item.hitPoints = getInt(entityNode, "hitPoints");
				// speed, pillageStrength and upkeep are read as doubles, and every other number on
				// the item is read as an int.
				item.speed = getDouble(entityNode, "speed");
				item.carryingCapacity = getInt(entityNode, "carryingCapacity");
				item.pillageStrength = getDouble(entityNode, "pillageStrength");
				item.upkeep = getDouble(entityNode, "upkeep");
				item.type = getString(entityNode, "type");
				item.name = getString(entityNode, "name");
				item.description = getString(entityNode, "description");
				item.count = getInt(entityNode, "count");
				return item;
			}
		});

		// totalArmyCount is read directly from the top-level key and is not derived from the
		// items' count fields.
		entity.totalArmyCount = getInt(node, "totalArmyCount");

		return entity;
	}
}
