/*
 * Builds an AllianceMemberAmiesEntity for one member from a user name and two lists, army and
 * trainings. Each list comes from parseNodeArray with its own anonymous element parser. Army items
 * describe a unit type with its count and combat stats, and training items describe a queued batch
 * with its province, count, time left and pending flag.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceMemberAmiesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceMemberAmiesEntity entity = new AllianceMemberAmiesEntity();

		entity.userName = getString(node, "userName");

		entity.army = parseNodeArray(node, "army", new BaseParser.NodeParser<AllianceMemberAmiesEntity.ArmyItem>() {
			@Override
			public AllianceMemberAmiesEntity.ArmyItem parse(JsonElement jsonElement) {
				// The shadowing node makes every getter in this parser read from the array
				// element, not from the member root.
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceMemberAmiesEntity.ArmyItem item = new AllianceMemberAmiesEntity.ArmyItem();

				// Army items read type as a string, while training items below read type with
				// getInt, so the two item classes hold it in different types.
				item.type = getString(node, "type");

				item.name = getString(node, "name");

				item.description = getString(node, "description");

				item.count = getInt(node, "count");

				item.attack = getInt(node, "attack");

				item.hitPoints = getInt(node, "hitPoints");

				// speed, pillageStrength and upkeep are read as doubles, and the other numeric
				// stats are ints.
				item.speed = getDouble(node, "speed");

				item.carryingCapacity = getInt(node, "carryingCapacity");

				item.pillageStrength = getDouble(node, "pillageStrength");

				item.upkeep = getDouble(node, "upkeep");

				return item;
			}
		});

		// The trainings list is parsed separately from army, with a new element parser that shares
		// no state with the first.
		entity.trainings = parseNodeArray(node, "trainings", new BaseParser.NodeParser<AllianceMemberAmiesEntity.TrainingsItem>() {
			@Override
			public AllianceMemberAmiesEntity.TrainingsItem parse(JsonElement jsonElement) {
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceMemberAmiesEntity.TrainingsItem item = new AllianceMemberAmiesEntity.TrainingsItem();

				item.province = getString(node, "province");

				item.type = getInt(node, "type");

				item.name = getString(node, "name");

				item.count = getInt(node, "count");

				item.timeLeft = getInt(node, "timeLeft");

				item.isPending = getBoolean(node, "isPending");

				return item;
			}
		});

		return entity;
	}
}
