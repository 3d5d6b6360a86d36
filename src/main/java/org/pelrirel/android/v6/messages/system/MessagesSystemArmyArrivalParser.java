/*
 * Converts an army-arrival system message into a MessagesSystemArmyArrivalEntity in three steps.
 * First, the holding's name, id, type and destroyed flag are read from the top level. Second, the
 * army array is mapped per unit by an anonymous NodeParser through parseNodeArray. Third, an
 * optional resources object is copied into a Resources holder.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemArmyArrivalParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemArmyArrivalEntity entity = new MessagesSystemArmyArrivalEntity();

		entity.holdingName = getString(jsonData, "holdingName");
		entity.holdingId = getInt(jsonData, "holdingId");
		entity.holdingType = getInt(jsonData, "holdingType");
		entity.isHoldingDestroyed = getBoolean(jsonData, "isHoldingDestroyed");
		entity.army = parseNodeArray(jsonData, "army", new NodeParser<MessagesSystemArmyArrivalEntity.ArmyItem>() {

			@Override
			public MessagesSystemArmyArrivalEntity.ArmyItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();

				MessagesSystemArmyArrivalEntity.ArmyItem item = new MessagesSystemArmyArrivalEntity.ArmyItem();

				item.type = getString(object, "type");
				item.name = getString(object, "name");
				// Each unit carries both a descriptionArray and a description key, read as two
				// separate strings.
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

		JsonObject resourcesObject = getObject(jsonData, "resources");
		MessagesSystemArmyArrivalEntity.Resources resources;
		// A missing resources object leaves entity.resources null instead of a Resources with zero
		// amounts. A caller can therefore tell an absent block apart from one whose four amounts
		// are all zero.
		if (resourcesObject == null) {
			resources = null;
		} else {
			resources = new MessagesSystemArmyArrivalEntity.Resources();

			// wood, iron, stone and gold are each read as int from the nested resources object,
			// not from jsonData.
			resources.wood = getInt(resourcesObject, "wood");
			resources.iron = getInt(resourcesObject, "iron");
			resources.stone = getInt(resourcesObject, "stone");
			resources.gold = getInt(resourcesObject, "gold");
		}
		entity.resources = resources;

		return entity;
	}

}
