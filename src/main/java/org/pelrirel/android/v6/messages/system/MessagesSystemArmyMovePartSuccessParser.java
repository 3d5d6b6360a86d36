/*
 * Builds a MessagesSystemArmyMovePartSuccessEntity whose only content is the army list.
 * parseNodeArray walks the army array, and an anonymous NodeParser turns each element into an
 * ArmyItem. Each item holds the unit's type, name and two description strings, count, attack, hit
 * points and carrying capacity as int, and speed, pillage strength and upkeep as double. No
 * top-level scalar fields are read.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemArmyMovePartSuccessParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemArmyMovePartSuccessEntity entity = new MessagesSystemArmyMovePartSuccessEntity();

		entity.army = parseNodeArray(jsonData, "army", new NodeParser<MessagesSystemArmyMovePartSuccessEntity.ArmyItem>() {

			@Override
			public MessagesSystemArmyMovePartSuccessEntity.ArmyItem parse(JsonElement element) {
				// getAsJsonObject throws IllegalStateException for any element that is not a JSON
				// object, so every army entry must be an object.
				JsonObject object = element.getAsJsonObject();

				MessagesSystemArmyMovePartSuccessEntity.ArmyItem item = new MessagesSystemArmyMovePartSuccessEntity.ArmyItem();

				item.type = getString(object, "type");
				item.name = getString(object, "name");
				item.descriptionArray = getString(object, "descriptionArray");
				item.count = getInt(object, "count");
				item.attack = getInt(object, "attack");
				item.hitPoints = getInt(object, "hitPoints");
				item.speed = getDouble(object, "speed");
				item.carryingCapacity = getInt(object, "carryingCapacity");
				item.pillageStrength = getDouble(object, "pillageStrength");
				item.upkeep = getDouble(object, "upkeep");
				item.description = getString(object, "description");

				return item;
			}
		});

		return entity;
	}

}
