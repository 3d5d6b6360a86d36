/*
 * Builds a RalleNexResultEntity, the summary of one battle report, from a single JSON object in
 * one pass through createEntity. Top-level flags and strings are read first. The attacker and
 * defender objects are then unpacked inline into their own types, and the remaining top-level
 * values follow. Attacker and defender share most fields, but only the attacker reads resources,
 * populationKilled and bcType. Every missing value falls back to 0, false or null, and an absent
 * side leaves that side null.
 */
package app.rallenex;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;

public class RalleNexResultDeserializer extends EntityParser
{

	@Override
	public final BaseEntity createEntity(JsonObject object, Type typeOfT, JsonDeserializationContext context)
	{
		RalleNexResultEntity ralleNexResultEntity = new RalleNexResultEntity();
		// nameObject2 only ever aliases attackerObject or defenderObject, so its many
		// reassignments below never change which object a field is read from.
		JsonObject nameObject2;

		// winner stays a raw string, stored independently of the isAttackerWinner and isWinner
		// booleans read elsewhere in this method.
		ralleNexResultEntity.setWinner(JsonUtils.getPrimitive(object, "winner") != null ? JsonUtils.getPrimitive(object, "winner").getAsString() : null);
		// Boolean flags default to false when missing; Gson parses a string primitive, so "true"
		// in any letter case gives true and any other text gives false.
		ralleNexResultEntity.setCanActivateProtection(JsonUtils.getPrimitive(object, "canActivateProtection") != null ? JsonUtils.getPrimitive(object, "canActivateProtection").getAsBoolean() : false);
		ralleNexResultEntity.setCanCapitulate(JsonUtils.getPrimitive(object, "canCapitulate") != null ? JsonUtils.getPrimitive(object, "canCapitulate").getAsBoolean() : false);
		ralleNexResultEntity.setShowGeneralsTab(JsonUtils.getPrimitive(object, "showGeneralsTab") != null ? JsonUtils.getPrimitive(object, "showGeneralsTab").getAsBoolean() : false);
		ralleNexResultEntity.setAttackerWinner(JsonUtils.getPrimitive(object, "isAttackerWinner") != null ? JsonUtils.getPrimitive(object, "isAttackerWinner").getAsBoolean() : false);
		
		// The attacker member may be absent, giving a null Attacker, but if present it must be a
		// JSON object, or getAsJsonObject throws IllegalStateException.
		JsonElement attackerJson = object.get("attacker");
		JsonObject attackerObject = attackerJson != null ? attackerJson.getAsJsonObject() : null;
		RalleNexResultEntity.Attacker attacker = null;
		if (attackerObject != null)
		{
			attacker = new RalleNexResultEntity.Attacker();
			nameObject2 = attackerObject;
			attacker.setName(JsonUtils.getPrimitive(nameObject2, "name") != null ? JsonUtils.getPrimitive(nameObject2, "name").getAsString() : null);
			nameObject2 = attackerObject;
			// The JSON key is avatarURL with capital URL, while the setter is setAvatarUrl.
			attacker.setAvatarUrl(JsonUtils.getPrimitive(nameObject2, "avatarURL") != null ? JsonUtils.getPrimitive(nameObject2, "avatarURL").getAsString() : null);
			nameObject2 = attackerObject;
			attacker.setAlliance(JsonUtils.getPrimitive(nameObject2, "alliance") != null ? JsonUtils.getPrimitive(nameObject2, "alliance").getAsString() : null);
			nameObject2 = attackerObject;
			attacker.setLocation(JsonUtils.getPrimitive(nameObject2, "location") != null ? JsonUtils.getPrimitive(nameObject2, "location").getAsString() : null);
			nameObject2 = attackerObject;
			// Numeric fields use getAsInt, so a number 12 and a numeric string "12" both give 12,
			// while a non-numeric string throws NumberFormatException.
			attacker.setHonor(JsonUtils.getPrimitive(nameObject2, "honor") != null ? JsonUtils.getPrimitive(nameObject2, "honor").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setPoints(JsonUtils.getPrimitive(nameObject2, "points") != null ? JsonUtils.getPrimitive(nameObject2, "points").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setMilitaryPoints(JsonUtils.getPrimitive(nameObject2, "militaryPoints") != null ? JsonUtils.getPrimitive(nameObject2, "militaryPoints").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setBattleRating(JsonUtils.getPrimitive(nameObject2, "battleRating") != null ? JsonUtils.getPrimitive(nameObject2, "battleRating").getAsInt() : 0);
			// resources is a nested object; when it is absent, setResources receives null rather
			// than an object of zeros.
			JsonElement resourceJson = attackerObject.get("resources");
			JsonObject res = resourceJson != null ? resourceJson.getAsJsonObject() : null;
			RalleNexResultEntity.Attacker.Resources resources;
			resources = null;
			if (res != null)
			{
				// Present resources get wood, iron, stone, gold and population read separately, so
				// {"wood": 500, "gold": 20} yields 500, 0, 0, 20 and 0; the nameObject21 to
				// nameObject7 locals all refer to res.
				resources = new RalleNexResultEntity.Attacker.Resources();
				JsonObject nameObject21 = res;
				resources.setWood(JsonUtils.getPrimitive(nameObject21, "wood") != null ? JsonUtils.getPrimitive(nameObject21, "wood").getAsInt() : 0);
				JsonObject nameObject4 = res;
				resources.setIron(JsonUtils.getPrimitive(nameObject4, "iron") != null ? JsonUtils.getPrimitive(nameObject4, "iron").getAsInt() : 0);
				JsonObject nameObject5 = res;
				resources.setStone(JsonUtils.getPrimitive(nameObject5, "stone") != null ? JsonUtils.getPrimitive(nameObject5, "stone").getAsInt() : 0);
				JsonObject nameObject6 = res;
				resources.setGold(JsonUtils.getPrimitive(nameObject6, "gold") != null ? JsonUtils.getPrimitive(nameObject6, "gold").getAsInt() : 0);
				JsonObject nameObject7 = res;
				resources.setPopulation(JsonUtils.getPrimitive(nameObject7, "population") != null ? JsonUtils.getPrimitive(nameObject7, "population").getAsInt() : 0);
			}
			attacker.setResources(resources);
			nameObject2 = attackerObject;
			attacker.setPopulationKilled(JsonUtils.getPrimitive(nameObject2, "populationKilled") != null ? JsonUtils.getPrimitive(nameObject2, "populationKilled").getAsInt() : 0);
			nameObject2 = attackerObject;
			// supplyTrain comes through getLong and a plain int cast, which keeps only the low 32
			// bits of the long.
			attacker.setSupplyTrain((int) JsonUtils.getLong(nameObject2, "supplyTrain"));
			nameObject2 = attackerObject;
			// allianceId and userId default to 0 when missing, so here a stored 0 cannot be told
			// apart from an absent id.
			attacker.setAllianceId(JsonUtils.getPrimitive(nameObject2, "allianceId") != null ? JsonUtils.getPrimitive(nameObject2, "allianceId").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setUserId(JsonUtils.getPrimitive(nameObject2, "userId") != null ? JsonUtils.getPrimitive(nameObject2, "userId").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setProvinceType(JsonUtils.getPrimitive(nameObject2, "provinceType") != null ? JsonUtils.getPrimitive(nameObject2, "provinceType").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setBcType(JsonUtils.getPrimitive(nameObject2, "bcType") != null ? JsonUtils.getPrimitive(nameObject2, "bcType").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setNomadCampName(JsonUtils.getPrimitive(nameObject2, "nomadCampName") != null ? JsonUtils.getPrimitive(nameObject2, "nomadCampName").getAsString() : null);
			nameObject2 = attackerObject;
			attacker.setNomadType(JsonUtils.getPrimitive(nameObject2, "nomadType") != null ? JsonUtils.getPrimitive(nameObject2, "nomadType").getAsInt() : 0);
			nameObject2 = attackerObject;
			attacker.setNomadAvatar(JsonUtils.getPrimitive(nameObject2, "nomadAvatar") != null ? JsonUtils.getPrimitive(nameObject2, "nomadAvatar").getAsString() : null);
		}
		// setAttacker runs even when the attacker object is missing, so the entity receives either
		// a filled Attacker or null.
		ralleNexResultEntity.setAttacker(attacker);

		// Defender parsing follows the attacker block but reads no resources, populationKilled or
		// bcType; the same object-or-absent rule applies to the defender member.
		JsonElement defenderJson = object.get("defender");
		JsonObject defenderObject = defenderJson != null ? defenderJson.getAsJsonObject() : null;
		RalleNexResultEntity.Defender defender = null;
		if (defenderObject != null)
		{
			defender = new RalleNexResultEntity.Defender();
			nameObject2 = defenderObject;
			defender.setName(JsonUtils.getPrimitive(nameObject2, "name") != null ? JsonUtils.getPrimitive(nameObject2, "name").getAsString() : null);
			nameObject2 = defenderObject;
			defender.setAvatarUrl(JsonUtils.getPrimitive(nameObject2, "avatarURL") != null ? JsonUtils.getPrimitive(nameObject2, "avatarURL").getAsString() : null);
			nameObject2 = defenderObject;
			defender.setAlliance(JsonUtils.getPrimitive(nameObject2, "alliance") != null ? JsonUtils.getPrimitive(nameObject2, "alliance").getAsString() : null);
			nameObject2 = defenderObject;
			defender.setLocation(JsonUtils.getPrimitive(nameObject2, "location") != null ? JsonUtils.getPrimitive(nameObject2, "location").getAsString() : null);
			nameObject2 = defenderObject;
			defender.setHonor(JsonUtils.getPrimitive(nameObject2, "honor") != null ? JsonUtils.getPrimitive(nameObject2, "honor").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setProvinceType(JsonUtils.getPrimitive(nameObject2, "provinceType") != null ? JsonUtils.getPrimitive(nameObject2, "provinceType").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setPoints(JsonUtils.getPrimitive(nameObject2, "points") != null ? JsonUtils.getPrimitive(nameObject2, "points").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setMilitaryPoints(JsonUtils.getPrimitive(nameObject2, "militaryPoints") != null ? JsonUtils.getPrimitive(nameObject2, "militaryPoints").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setBattleRating(JsonUtils.getPrimitive(nameObject2, "battleRating") != null ? JsonUtils.getPrimitive(nameObject2, "battleRating").getAsInt() : 0);
			nameObject2 = defenderObject;
			// Same narrowing as the attacker's supplyTrain: only the low 32 bits of the long are
			// kept.
			defender.setSupplyTrain((int) JsonUtils.getLong(nameObject2, "supplyTrain"));
			nameObject2 = defenderObject;
			defender.setAllianceId(JsonUtils.getPrimitive(nameObject2, "allianceId") != null ? JsonUtils.getPrimitive(nameObject2, "allianceId").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setUserId(JsonUtils.getPrimitive(nameObject2, "userId") != null ? JsonUtils.getPrimitive(nameObject2, "userId").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setNomadType(JsonUtils.getPrimitive(nameObject2, "nomadType") != null ? JsonUtils.getPrimitive(nameObject2, "nomadType").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setNomadCampName(JsonUtils.getPrimitive(nameObject2, "nomadCampName") != null ? JsonUtils.getPrimitive(nameObject2, "nomadCampName").getAsString() : null);
			nameObject2 = defenderObject;
			defender.setNomadTypeId(JsonUtils.getPrimitive(nameObject2, "nomadType") != null ? JsonUtils.getPrimitive(nameObject2, "nomadType").getAsInt() : 0);
			nameObject2 = defenderObject;
			defender.setNomadAvatar(JsonUtils.getPrimitive(nameObject2, "nomadAvatar") != null ? JsonUtils.getPrimitive(nameObject2, "nomadAvatar").getAsString() : null);
		}
		ralleNexResultEntity.setDefender(defender);

		// The trailing top-level values are read after both sides; their order has no effect
		// because no read depends on another.
		ralleNexResultEntity.setCanSimulate(JsonUtils.getPrimitive(object, "canSimulate") != null ? JsonUtils.getPrimitive(object, "canSimulate").getAsBoolean() : false);
		ralleNexResultEntity.setBattleType(JsonUtils.getPrimitive(object, "battleType") != null ? JsonUtils.getPrimitive(object, "battleType").getAsString() : null);
		// jalraLiaLink is copied as an uninterpreted string.
		ralleNexResultEntity.setJalraLiaLink(JsonUtils.getPrimitive(object, "jalraLiaLink") != null ? JsonUtils.getPrimitive(object, "jalraLiaLink").getAsString() : null);
		// time is kept as its raw string, with no parsing into a date or number.
		ralleNexResultEntity.setTime(JsonUtils.getPrimitive(object, "time") != null ? JsonUtils.getPrimitive(object, "time").getAsString() : null);
		ralleNexResultEntity.setOutgoing(JsonUtils.getPrimitive(object, "isOutgoing") != null ? JsonUtils.getPrimitive(object, "isOutgoing").getAsBoolean() : false);
        // isWinner is a separate flag from isAttackerWinner; both are copied as given, and each
        // defaults to false.
        ralleNexResultEntity.setIsWinner(JsonUtils.getPrimitive(object, "isWinner") != null? JsonUtils.getPrimitive(object, "isWinner").getAsBoolean() : false);
        // A missing chestCategoryId becomes 0.
        ralleNexResultEntity.setChestCategoryId(JsonUtils.getPrimitive(object, "chestCategoryId") != null? JsonUtils.getPrimitive(object, "chestCategoryId").getAsInt() : 0);
		return ralleNexResultEntity;
	}

}
