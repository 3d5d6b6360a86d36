/*
 * Builds a spy report entity from a response's data object. Scalar report fields are set directly
 * or through setters, then getPrimitive turns the target holding into a Holding with its general,
 * resources, defensive facilities and two unit lists. getPrimitive is called up to twice, once per
 * candidate key, and each call builds a fresh Holding. Every array is mapped through its own
 * anonymous NodeParser callback passed to parseNodeArray.
 */
package org.pelrirel.android.v6.parsers.zennovo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a ZennoVoEntity from the report's data object. Nested objects that are absent from the
 * JSON stay null on the entity, so readers must check for null.
 */
public final class ZennoVoParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ZennoVoEntity zennoVo = new ZennoVoEntity();
		zennoVo.type = getInt(jsonObject, "type");
		zennoVo.setLevel(getInt(jsonObject, "level"));
		// Key strings must match the JSON exactly, including "isEspionageSuccessfull" and
		// "isSuccessfull"; these two flags are separate keys read independently of each other.
		zennoVo.isEspionageSuccessfull = getBoolean(jsonObject,
				"isEspionageSuccessfull");
		zennoVo.setExclusive(getBoolean(jsonObject, "isExclusive"));
		zennoVo.setMissionId(getInt(jsonObject, "missionId"));
		zennoVo.setUserId(getInt(jsonObject, "userId"));
		zennoVo.setUserName(getString(jsonObject, "userName"));
		zennoVo.isSuccessfull = getBoolean(jsonObject, "isSuccessfull");
		zennoVo.setAllianceName(getString(jsonObject, "allianceName"));
		zennoVo.setAllianceId(getInt(jsonObject, "allianceId"));
		// "holding" is tried first. The second key is read only when this returns null. If neither
		// key yields an object, zennoVo.holding stays null.
		ZennoVoEntity.Holding holding = getPrimitive(jsonObject, "holding");
		// falls back to the misspelled "holidng" key
		zennoVo.setHolding(holding != null ? holding
				: (getPrimitive(jsonObject, "holidng")));
		zennoVo.isAllyReport = getBoolean(jsonObject, "isAllyReport");
		zennoVo.setZennoVoId(getInt(jsonObject, "zennoVoId"));
		return zennoVo;
	}

	/**
	 * Returns null when propertyName does not name an object, which is what lets parseData fall
	 * back to its second key; for example, with "holding" absent and "holidng" present, the first
	 * call returns null and the second returns the filled Holding.
	 */
	private ZennoVoEntity.Holding getPrimitive(JsonObject jsonObject,
			String propertyName) {
		JsonObject node = getObject(jsonObject, propertyName);
		if (node == null) {
			return null;
		}
		ZennoVoEntity.Holding holding = new ZennoVoEntity.Holding();
		holding.id = getInt(node, "id");
		holding.terrainType = getInt(node, "terrainType");
		holding.population = getInt(node, "population");
		holding.name = getString(node, "name");
		holding.isCapital = getBoolean(node, "isCapital");
		holding.isPillaged = getBoolean(node, "isPillaged");
		holding.isCastleDestroyed = getBoolean(node, "isCastleDestroyed");
		holding.isBoxed = getBoolean(node, "isBoxed");
		holding.fortessLevel = getInt(node, "fortessLevel");
		holding.isGeneralAvailable = getBoolean(node, "isGeneralAvailable");

		// talents and skills are read only inside this branch from the general node, so a holding
		// without a "general" object never has talents or skills set, whatever else the JSON
		// holds.
		JsonObject generalNode = getObject(node, "general");
		ZennoVoEntity.Holding.General general = null;
		if (generalNode != null) {
			general = new ZennoVoEntity.Holding.General();
			general.name = getString(generalNode, "name");
			// The JSON key "img" is stored in the field imgPath; the two names differ.
			general.imgPath = getString(generalNode, "img");
			general.isBaby = getBoolean(generalNode, "isBaby");
			general.level = getInt(generalNode, "level");
			general.talents = parseNodeArray(generalNode, "talents",
					new BaseParser.NodeParser() {
						@Override
						public Serializable parse(JsonElement node) {
							// The callback's parameter is named node and shadows the holding's
							// node, so node1 holds the element object and every key below is read
							// from the talent entry.
							final JsonObject node1 = node.getAsJsonObject();
							ZennoVoEntity.Holding.General.TalentsItem talent = new ZennoVoEntity.Holding.General.TalentsItem();
							talent.id = getInt(node1, "id");
							talent.name = getString(node1, "name");
							talent.description = getString(node1,
									"description");
							return talent;
						}
					});
			general.skills = parseNodeArray(generalNode, "skills",
					new BaseParser.NodeParser() {
						@Override
						public Serializable parse(JsonElement node) {
							final JsonObject node1 = node.getAsJsonObject();
							ZennoVoEntity.Holding.General.SkillsItem skill = new ZennoVoEntity.Holding.General.SkillsItem();
							skill.id = getInt(node1, "id");
							skill.level = getInt(node1, "level");
							skill.name = getString(node1, "name");
							skill.description = getString(node1,
									"description");
							return skill;
						}
					});
		}
		holding.general = general;

		JsonObject resourcesNode = getObject(node, "resources");
		ZennoVoEntity.Holding.Resources resources = null;
		if (resourcesNode != null) {
			resources = new ZennoVoEntity.Holding.Resources();
			// Amounts are stored as longs, matching the availableResources handling elsewhere;
			// resources stays null when the holding has no "resources" object.
			resources.wood = getLong(resourcesNode, "wood");
			resources.iron = getLong(resourcesNode, "iron");
			resources.stone = getLong(resourcesNode, "stone");
			resources.gold = getLong(resourcesNode, "gold");
		}
		holding.resources = resources;

		// Each facility level is an int taken from "defensiveFacilities"; if that object is
		// missing, none of the six levels is read and the field stays null.
		JsonObject facilitiesNode = getObject(node, "defensiveFacilities");
		ZennoVoEntity.Holding.DefensiveFacilities defensiveFacilities = null;
		if (facilitiesNode != null) {
			defensiveFacilities = new ZennoVoEntity.Holding.DefensiveFacilities();
			defensiveFacilities.rampartLevel = getInt(facilitiesNode,
					"rampartLevel");
			defensiveFacilities.militaryCampLevel = getInt(facilitiesNode,
					"militaryCampLevel");
			defensiveFacilities.fieldFortificationLevel = getInt(
					facilitiesNode, "fieldFortificationLevel");
			defensiveFacilities.curtainWallLevel = getInt(facilitiesNode,
					"curtainWallLevel");
			defensiveFacilities.moatLevel = getInt(facilitiesNode,
					"moatLevel");
			defensiveFacilities.towersLevel = getInt(facilitiesNode,
					"towersLevel");
		}
		holding.defensiveFacilities = defensiveFacilities;

		holding.type = getInt(node, "type");
		// Garrison entries read the same keys as fieldArmy below but build GarrisonItem; speed,
		// pillageStrength and upkeep are fractional and read with getDouble, while the other
		// numbers are ints and type is a string.
		holding.garrison = parseNodeArray(node, "garrison",
				new BaseParser.NodeParser() {
					@Override
					public Serializable parse(JsonElement node) {
						final JsonObject node1 = node.getAsJsonObject();
						ZennoVoEntity.Holding.GarrisonItem item = new ZennoVoEntity.Holding.GarrisonItem();
						item.attack = getInt(node1, "attack");
						item.hitPoints = getInt(node1, "hitPoints");
						item.speed = getDouble(node1, "speed");
						item.carryingCapacity = getInt(node1,
								"carryingCapacity");
						item.pillageStrength = getDouble(node1,
								"pillageStrength");
						item.upkeep = getDouble(node1, "upkeep");
						item.type = getString(node1, "type");
						item.count = getInt(node1, "count");
						item.name = getString(node1, "name");
						item.description = getString(node1, "description");
						return item;
					};
				});
		// fieldArmy is read from the holding node with the same key set as garrison, producing
		// FieldArmyItem objects, so the two lists can be shown or compared unit by unit.
		holding.fieldArmy = parseNodeArray(node, "fieldArmy",
				new BaseParser.NodeParser() {
					@Override
					public Serializable parse(JsonElement node) {
						final JsonObject node1 = node.getAsJsonObject();
						ZennoVoEntity.Holding.FieldArmyItem item = new ZennoVoEntity.Holding.FieldArmyItem();
						item.attack = getInt(node1, "attack");
						item.hitPoints = getInt(node1, "hitPoints");
						item.speed = getDouble(node1, "speed");
						item.carryingCapacity = getInt(node1,
								"carryingCapacity");
						item.pillageStrength = getDouble(node1,
								"pillageStrength");
						item.upkeep = getDouble(node1, "upkeep");
						item.type = getString(node1, "type");
						item.count = getInt(node1, "count");
						item.name = getString(node1, "name");
						item.description = getString(node1, "description");
						return item;
					};
				});
		return holding;
	}
}
