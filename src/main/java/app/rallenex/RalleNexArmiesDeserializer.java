/*
 * Builds a RalleNexArmiesEntity from a battle report's JSON object. createEntity reads the
 * top-level winner, fortress and isAttackerWinner values, and it calls parseArmiesSide once for
 * the attacker and once for the defender. Each side splits into a name, a morale object handled by
 * parseMorale and an army object handled by parseArmyData. parseArmyData passes the army's units
 * array to JsonUtils.getArray with a UnitDeserializer. Every nested object is optional: an absent
 * key gives the matching setter null, and missing primitives default to 0, false or null.
 */
package app.rallenex;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;

public class RalleNexArmiesDeserializer extends EntityParser
{

	@Override
	public final BaseEntity createEntity(JsonObject object, Type typeOfT, JsonDeserializationContext context)
	{
		RalleNexArmiesEntity ralleNexArmiesEntity = new RalleNexArmiesEntity();

		// winner is stored as its raw string, independently of the isAttackerWinner boolean read
		// below.
		ralleNexArmiesEntity.setWinner(JsonUtils.getPrimitive(object, "winner") != null ? JsonUtils.getPrimitive(object, "winner").getAsString() : null);
		
		// Attacker and defender share one parser, so both sides must have the same shape; an
		// absent side key leaves that side null.
		ralleNexArmiesEntity.setAttacker(parseArmiesSide(object, "attacker"));
		
		ralleNexArmiesEntity.setDefender(parseArmiesSide(object, "defender"));

		// getLong's result is narrowed with a plain int cast, which keeps only the low 32 bits, so
		// a value above 2147483647 wraps.
		ralleNexArmiesEntity.setFortressHitPoints((int) JsonUtils.getLong(object, "fortressHitPoints"));
		ralleNexArmiesEntity.setFortressLevel(JsonUtils.getPrimitive(object, "fortressLevel") != null ? JsonUtils.getPrimitive(object, "fortressLevel").getAsInt() : 0);
		// A missing isAttackerWinner counts as false; Gson parses a non-boolean primitive from its
		// string, so only "true" in any letter case yields true.
		ralleNexArmiesEntity.setAttackerWinner(JsonUtils.getPrimitive(object, "isAttackerWinner") != null ? JsonUtils.getPrimitive(object, "isAttackerWinner").getAsBoolean() : false);
		return ralleNexArmiesEntity;
	}
	
	/**
	 * Returns null when object has no member under key. A present member must be a JSON object,
	 * since getAsJsonObject throws IllegalStateException on arrays, primitives and JSON null. The
	 * name is read from the side object itself, not from a nested object.
	 */
	public final RalleNexArmiesEntity.ArmiesItem parseArmiesSide(JsonObject object, String key)
    {
        JsonElement sideJson = object.get(key);
        JsonObject sideObject = sideJson != null ? sideJson.getAsJsonObject() : null;
        if (sideObject == null)
        {
            return null;
        }

        RalleNexArmiesEntity.ArmiesItem side = new RalleNexArmiesEntity.ArmiesItem();
        JsonObject nameObject = sideObject;
        side.setName(JsonUtils.getPrimitive(nameObject, "name") != null ? JsonUtils.getPrimitive(nameObject, "name").getAsString() : null);

        JsonElement moraleJson = sideObject.get("morale");
        JsonObject moraleObject = moraleJson != null ? moraleJson.getAsJsonObject() : null;
        // parseMorale accepts null, so a side without morale gets a null Morale rather than an
        // exception; army below works the same way.
        RalleNexArmiesEntity.ArmiesItem.Morale morale = parseMorale(moraleObject);
        side.setMorale(morale);
        
        JsonElement armyJson = sideObject.get("army");
        JsonObject armyObject = armyJson != null ? armyJson.getAsJsonObject() : null;
        RalleNexArmiesEntity.ArmiesItem.Army army = parseArmyData(armyObject);
        side.setArmy(army);
        
        
        return side;
    }
	
	private RalleNexArmiesEntity.ArmiesItem.Army parseArmyData(JsonObject object)
    {
        if (object == null)
        {
            return null;
        }
        RalleNexArmiesEntity.ArmiesItem.Army armies = new RalleNexArmiesEntity.ArmiesItem.Army();
        
        // The cast needs getArray to return an array whose runtime type is UnitsItem[]; any other
        // array type throws ClassCastException here.
        armies.setUnits((RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem[]) JsonUtils.getArray(object, "units", new UnitDeserializer()));

        JsonElement lossesJson = object.get("losses");
        JsonObject lossesObject = lossesJson != null ? lossesJson.getAsJsonObject() : null;
        RalleNexArmiesEntity.ArmiesItem.Army.Losses losses = null;
        // Losses is built only when the losses object is present: {"wood": 120} gives wood 120 and
        // iron 0, while no losses key leaves losses null.
        if (lossesObject != null)
        {
        	losses = new RalleNexArmiesEntity.ArmiesItem.Army.Losses();
            losses.setWood(JsonUtils.getPrimitive(lossesObject, "wood") != null ? JsonUtils.getPrimitive(lossesObject, "wood").getAsInt() : 0);
            losses.setIron(JsonUtils.getPrimitive(lossesObject, "iron") != null ? JsonUtils.getPrimitive(lossesObject, "iron").getAsInt() : 0);
        }
        armies.setLosses(losses);

        return armies;
    }
	
	/**
	 * fieldBattle and fortressSiege are handled independently, so either may be null while the
	 * other is filled.
	 */
	private RalleNexArmiesEntity.ArmiesItem.Morale parseMorale(JsonObject object)
    {
        if (object == null)
        {
            return null;
        }
        
        RalleNexArmiesEntity.ArmiesItem.Morale morale = new RalleNexArmiesEntity.ArmiesItem.Morale();
        
        RalleNexArmiesEntity.ArmiesItem.Morale.FieldBattle fieldBattle;
        JsonElement fieldBattleJson = object.get("fieldBattle");
        JsonObject fieldBattleObject = fieldBattleJson != null ? fieldBattleJson.getAsJsonObject() : null;
        if (fieldBattleObject != null)
        {
            fieldBattle = new RalleNexArmiesEntity.ArmiesItem.Morale.FieldBattle();
            // With {"start": 100, "lost": 30, "end": 70} the three values are copied as given; end
            // is read, not computed from start minus lost, and a missing key gives 0.
            fieldBattle.setStart(JsonUtils.getPrimitive(fieldBattleObject, "start") != null ? JsonUtils.getPrimitive(fieldBattleObject, "start").getAsInt() : 0);
            fieldBattle.setLost(JsonUtils.getPrimitive(fieldBattleObject, "lost") != null ? JsonUtils.getPrimitive(fieldBattleObject, "lost").getAsInt() : 0);
            fieldBattle.setEnd(JsonUtils.getPrimitive(fieldBattleObject, "end") != null ? JsonUtils.getPrimitive(fieldBattleObject, "end").getAsInt() : 0);
        }
        else
        {
            fieldBattle = null;
        }
        morale.setFieldBattle(fieldBattle);

        RalleNexArmiesEntity.ArmiesItem.Morale.FortressSiege fortressSiege;
        JsonElement fortressSiegeJson = object.get("fortressSiege");
        JsonObject fortressSiegeObject = fortressSiegeJson != null ? fortressSiegeJson.getAsJsonObject() : null;
        if (fortressSiegeObject != null)
        {
            fortressSiege = new RalleNexArmiesEntity.ArmiesItem.Morale.FortressSiege();
            fortressSiege.setStart(JsonUtils.getPrimitive(fortressSiegeObject, "start") != null ? JsonUtils.getPrimitive(fortressSiegeObject, "start").getAsInt() : 0);
            fortressSiege.setLost(JsonUtils.getPrimitive(fortressSiegeObject, "lost") != null ? JsonUtils.getPrimitive(fortressSiegeObject, "lost").getAsInt() : 0);
            fortressSiege.setEnd(JsonUtils.getPrimitive(fortressSiegeObject, "end") != null ? JsonUtils.getPrimitive(fortressSiegeObject, "end").getAsInt() : 0);
        }
        else
        {
            fortressSiege = null;
        }
        morale.setFortressSiege(fortressSiege);

        return morale;
    }


}
