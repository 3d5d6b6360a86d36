/*
 * Reads a free war start message into a StartFreeWarEntity that holds the two sides of the war.
 * Each side is an optional nested object with the same seven keys: id, name, members, points,
 * militaryPoints, avatarURL and standings. Each side is read into its own nested type,
 * StartFreeWarEntity.Attacker or StartFreeWarEntity.Defender.
 */
package org.pelrirel.android.v6.messages.system;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class StartFreeWarParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		StartFreeWarEntity entity = new StartFreeWarEntity();
		// It is an object.
		JsonObject attacker_jsonObject = getObject(jsonObject, "attacker");
		// This side stays null when getObject finds no object under its key, so entity.attacker
		// may be null.
		StartFreeWarEntity.Attacker attacker = null;
		if (attacker_jsonObject != null) {
			attacker = new StartFreeWarEntity.Attacker();
			attacker.id = getInt(attacker_jsonObject, "id");
			attacker.name = getString(attacker_jsonObject, "name");
			attacker.members = getInt(attacker_jsonObject, "members");
			attacker.points = getInt(attacker_jsonObject, "points");
			attacker.militaryPoints = getInt(attacker_jsonObject,
					"militaryPoints");
			attacker.avatarURL = getString(attacker_jsonObject, "avatarURL");
			attacker.standings = getInt(attacker_jsonObject, "standings");
		}
		entity.attacker = attacker;
		// It is an object.
		JsonObject defender_jsonObject = getObject(jsonObject, "defender");
		// Parsed the same way as the first side; the two blocks stay separate because they fill
		// distinct types, and each can be null on its own.
		StartFreeWarEntity.Defender defender = null;
		if (defender_jsonObject != null) {
			defender = new StartFreeWarEntity.Defender();
			defender.id = getInt(defender_jsonObject, "id");
			defender.name = getString(defender_jsonObject, "name");
			defender.members = getInt(defender_jsonObject, "members");
			defender.points = getInt(defender_jsonObject, "points");
			defender.militaryPoints = getInt(defender_jsonObject,
					"militaryPoints");
			defender.avatarURL = getString(defender_jsonObject, "avatarURL");
			defender.standings = getInt(defender_jsonObject, "standings");
		}
		entity.defender = defender;
		return entity;
	}
}
