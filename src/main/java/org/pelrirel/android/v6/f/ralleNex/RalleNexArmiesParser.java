/*
 * Turns a battle-result JSON object into a RalleNexArmiesEntity. parseData reads the top-level
 * scalars and calls parseArmiesItem twice, once per side key, to build each side's name, morale,
 * army units and losses. Nested objects are read through getObject, and when it returns null the
 * matching entity field stays null rather than holding an empty object. The elements of the units
 * array go through an anonymous NodeParser that is handed to the inherited parseNodeArray.
 */
package org.pelrirel.android.v6.f.ralleNex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RalleNexArmiesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type entityType,
			JsonDeserializationContext context) {
		// The entityType and context arguments are not used here; every value comes from getters
		// on the data object.
		RalleNexArmiesEntity entity = new RalleNexArmiesEntity();
		entity.winner = getString(data, "winner");
		// Both sides go through the same helper, so the two ArmiesItem values always have the same
		// shape and the same null rules.
		entity.attacker = parseArmiesItem(data, "attacker");
		entity.defender = parseArmiesItem(data, "defender");
		entity.fortressHitPoints = getInt(data, "fortressHitPoints");
		entity.fortressLevel = getInt(data, "fortressLevel");
		entity.isAttackerWinner = getBoolean(data, "isAttackerWinner");
		return entity;
	}

	/**
	 * Returns null when getObject finds no object under memberName. Otherwise it returns an
	 * ArmiesItem whose morale and army can each be null on their own; a side with "army" but no
	 * "morale" gives morale == null and a filled army.
	 */
	private RalleNexArmiesEntity.ArmiesItem parseArmiesItem(
			JsonObject data, String memberName) {
		RalleNexArmiesEntity.ArmiesItem item = null;
		JsonObject o = getObject(data, memberName);
		if (o != null) {
			item = new RalleNexArmiesEntity.ArmiesItem();
			item.name = getString(o, "name");
			JsonObject oMorale = getObject(o, "morale");
			RalleNexArmiesEntity.ArmiesItem.Morale aMorale = null;
			if (oMorale != null) {
				aMorale = new RalleNexArmiesEntity.ArmiesItem.Morale();
				// fieldBattle and fortressSiege each read start, lost and end from the same key
				// names, and either one may be absent while the other is present.
				JsonObject oFieldBattle = getObject(oMorale, "fieldBattle");
				RalleNexArmiesEntity.ArmiesItem.Morale.FieldBattle aFieldBattle = null;
				if (oFieldBattle != null) {
					aFieldBattle = new RalleNexArmiesEntity.ArmiesItem.Morale.FieldBattle();
					aFieldBattle.start = getInt(oFieldBattle, "start");
					aFieldBattle.lost = getInt(oFieldBattle, "lost");
					aFieldBattle.end = getInt(oFieldBattle, "end");
				}
				aMorale.fieldBattle = aFieldBattle;
				JsonObject oFortressSiege = getObject(oMorale, "fortressSiege");
				RalleNexArmiesEntity.ArmiesItem.Morale.FortressSiege aFortressSiege = null;
				if (oFortressSiege != null) {
					aFortressSiege = new RalleNexArmiesEntity.ArmiesItem.Morale.FortressSiege();
					aFortressSiege.start = getInt(oFortressSiege, "start");
					aFortressSiege.lost = getInt(oFortressSiege, "lost");
					aFortressSiege.end = getInt(oFortressSiege, "end");
				}
				aMorale.fortressSiege = aFortressSiege;
			}
			item.morale = aMorale;
			JsonObject oArmy = getObject(o, "army");
			RalleNexArmiesEntity.ArmiesItem.Army aArmy = null;
			if (oArmy != null) {
				aArmy = new RalleNexArmiesEntity.ArmiesItem.Army();
				// parseNodeArray runs this parser on each element of the "units" array; Gson's
				// e.getAsJsonObject throws IllegalStateException for an element that is not a JSON
				// object.
				aArmy.units = parseNodeArray(oArmy, "units",
						new BaseParser.NodeParser<RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem>() {
							@Override
							public final RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem parse(JsonElement e) {
								JsonObject o1 = e.getAsJsonObject();
								RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem item1 = new RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem();
								item1.name = getString(o1, "name");
								item1.lost = getInt(o1, "lost");
								item1.remaining = getInt(o1, "remaining");
								item1.start = getInt(o1, "start");
								// Unlike the other nested objects, unit has no presence check, and
								// a Unit is created in every case, so each UnitsItem gets a
								// non-null unit reference.
								JsonObject oUnit = o1.getAsJsonObject("unit");
								RalleNexArmiesEntity.ArmiesItem.Army.Unit aUnit = new RalleNexArmiesEntity.ArmiesItem.Army.Unit();
								aUnit.type = getString(oUnit, "type");
								aUnit.name = getString(oUnit, "name");
								aUnit.description = getString(oUnit, "description");
								aUnit.attack = getInt(oUnit, "attack");
								aUnit.hitPoints = getInt(oUnit, "hitPoints");
								// speed, pillageStrength and upkeep are read as doubles, while the
								// other unit stats are read as ints.
								aUnit.speed = getDouble(oUnit, "speed");
								aUnit.carryingCapacity = getInt(oUnit, "carryingCapacity");
								aUnit.pillageStrength = getDouble(oUnit, "pillageStrength");
								aUnit.upkeep = getDouble(oUnit, "upkeep");
								item1.unit = aUnit;
								return item1;
							}
						});
				// losses carries only wood and iron, and it stays null when getObject returns null
				// for "losses".
				JsonObject oLosses = getObject(oArmy, "losses");
				RalleNexArmiesEntity.ArmiesItem.Army.Losses aLosses = null;
				if (oLosses != null) {
					aLosses = new RalleNexArmiesEntity.ArmiesItem.Army.Losses();
					aLosses.wood = getInt(oLosses, "wood");
					aLosses.iron = getInt(oLosses, "iron");
				}
				aArmy.losses = aLosses;
			}
			item.army = aArmy;
		}
		return item;
	}
}
