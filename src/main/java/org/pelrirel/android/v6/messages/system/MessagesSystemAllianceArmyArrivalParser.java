/*
 * Converts an alliance army-arrival system message into a MessagesSystemAllianceArmyArrivalEntity.
 * The holding's name, destroyed flag, id and type are read from the top level. The army array is
 * then walked by parseNodeArray with an anonymous NodeParser that maps each unit entry to an
 * ArmyItem. Each unit's count, attack, hit points and carrying capacity are read as int, while
 * speed, pillage strength and upkeep are read as double.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemAllianceArmyArrivalParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemAllianceArmyArrivalEntity entity = new MessagesSystemAllianceArmyArrivalEntity();

		entity.holdingName = getString(jsonData, "holdingName");
		entity.isHoldingDestroyed = getBoolean(jsonData, "isHoldingDestroyed");
		entity.holdingId = getInt(jsonData, "holdingId");
		entity.holdingType = getInt(jsonData, "holdingType");
		entity.army = parseNodeArray(jsonData, "army", new NodeParser<MessagesSystemAllianceArmyArrivalEntity.ArmyItem>() {

			@Override
			public MessagesSystemAllianceArmyArrivalEntity.ArmyItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();

				MessagesSystemAllianceArmyArrivalEntity.ArmyItem item = new MessagesSystemAllianceArmyArrivalEntity.ArmyItem();

				// Unlike the other army item parsers shown in this package, this one reads a
				// description key but no descriptionArray key.
				item.type = getString(object, "type");
				item.name = getString(object, "name");
				item.description = getString(object, "description");
				item.count = getInt(object, "count");
				item.attack = getInt(object, "attack");
				item.hitPoints = getInt(object, "hitPoints");
				item.speed = getDouble(object, "speed");
				item.carryingCapacity = getInt(object, "carryingCapacity");
				item.pillageStrength = getDouble(object, "pillageStrength");
				item.upkeep = getDouble(object, "upkeep");

				return item;
			}
		});

		return entity;
	}

}
