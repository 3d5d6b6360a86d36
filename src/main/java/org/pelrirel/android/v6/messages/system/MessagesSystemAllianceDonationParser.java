/*
 * Builds a MessagesSystemAllianceDonationEntity from a donation system message. The army array is
 * first mapped unit by unit through an anonymous NodeParser given to parseNodeArray, and the
 * top-level netPointsSubtracted integer is read afterwards. Each ArmyItem gets its type, name,
 * descriptionArray and description strings. It also gets count, attack, hit points and carrying
 * capacity as int, and speed, pillage strength and upkeep as double.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemAllianceDonationParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemAllianceDonationEntity entity = new MessagesSystemAllianceDonationEntity();

		entity.army = parseNodeArray(jsonData, "army", new NodeParser<MessagesSystemAllianceDonationEntity.ArmyItem>() {

			@Override
			public MessagesSystemAllianceDonationEntity.ArmyItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();

				MessagesSystemAllianceDonationEntity.ArmyItem item = new MessagesSystemAllianceDonationEntity.ArmyItem();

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
		// netPointsSubtracted sits at the top level beside army, so it is read from jsonData and
		// not from any per-unit object.
		entity.netPointsSubtracted = getInt(jsonData, "netPointsSubtracted");

		return entity;
	}

}
