/*
 * Maps the economy data for a single holding onto a PelveTorEconomyCurrentHoldingEntity. Each
 * nested object (resources with its wood, iron, stone and gold children, gold's additional
 * breakdown, population and happinessInfo) is fetched with getObject. When that returns null, the
 * matching entity field is set to null and no empty object is built. The terrainModifiers and
 * holdingSkillBonuses arrays go through parseNodeArray, with an anonymous NodeParser for each
 * element. The layout mirrors PelveTorEconomyWholeEmpireParser, but here the resource children
 * carry capacity and productionBonus and gold's additional keys differ.
 */
package org.pelrirel.android.v6.parser.pelvetor.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PelveTorEconomyCurrentHoldingParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		PelveTorEconomyCurrentHoldingEntity entity;

		entity = new PelveTorEconomyCurrentHoldingEntity();
		entity.efficiency = getInt(node, "efficiency");

		JsonObject resourcesNode = getObject(node, "resources");
		PelveTorEconomyCurrentHoldingEntity.Resources resources;
		// A null resourcesNode skips every resource child, so in that case wood, iron, stone and
		// gold are never looked up and the whole resources field is null.
		if (resourcesNode == null) {
			resources = null;
		} else {
			resources = new PelveTorEconomyCurrentHoldingEntity.Resources();
			// Each resource child is checked on its own. A response with wood but no iron, for
			// example, gives a Resources with wood set and iron null.
			JsonObject woodObject = getObject(resourcesNode, "wood");
			PelveTorEconomyCurrentHoldingEntity.Resources.Wood wood;
			if (woodObject == null) {
				wood = null;
			} else {
				wood = new PelveTorEconomyCurrentHoldingEntity.Resources.Wood();
				wood.available = getInt(woodObject, "available");
				wood.capacity = getInt(woodObject, "capacity");
				wood.pelnoVia = getInt(woodObject, "pelnoVia");
				wood.totalIncome = getInt(woodObject, "totalIncome");
				wood.productionBonus = getInt(woodObject, "productionBonus");
			}
			// The assignment runs even when wood is null, so the field is set explicitly to null
			// and any default the Resources class gives it is overwritten.
			resources.wood = wood;

			JsonObject ironObject = getObject(resourcesNode, "iron");
			PelveTorEconomyCurrentHoldingEntity.Resources.Iron iron;
			if (ironObject == null) {
				iron = null;
			} else {
				iron = new PelveTorEconomyCurrentHoldingEntity.Resources.Iron();
				iron.available = getInt(ironObject, "available");
				iron.capacity = getInt(ironObject, "capacity");
				iron.pelnoVia = getInt(ironObject, "pelnoVia");
				iron.totalIncome = getInt(ironObject, "totalIncome");
				iron.productionBonus = getInt(ironObject, "productionBonus");
			}
			resources.iron = iron;

			JsonObject stoneObject = getObject(resourcesNode, "stone");
			PelveTorEconomyCurrentHoldingEntity.Resources.Stone stone;
			if (stoneObject == null) {
				stone = null;
			} else {
				stone = new PelveTorEconomyCurrentHoldingEntity.Resources.Stone();
				stone.available = getInt(stoneObject, "available");
				stone.capacity = getInt(stoneObject, "capacity");
				stone.pelnoVia = getInt(stoneObject, "pelnoVia");
				stone.totalIncome = getInt(stoneObject, "totalIncome");
				stone.productionBonus = getInt(stoneObject, "productionBonus");
			}
			resources.stone = stone;

			JsonObject goldObject = getObject(resourcesNode, "gold");
			PelveTorEconomyCurrentHoldingEntity.Resources.Gold gold;
			if (goldObject == null) {
				gold = null;
			} else {
				// Gold differs from wood, iron and stone at this level: it has taxIncome and lacks
				// pelnoVia, totalIncome and productionBonus. Its breakdown sits in the
				// additional object.
				gold = new PelveTorEconomyCurrentHoldingEntity.Resources.Gold();
				gold.available = getInt(goldObject, "available");
				gold.capacity = getInt(goldObject, "capacity");
				gold.taxIncome = getInt(goldObject, "taxIncome");
				// additional sits one level deeper than the other resource objects and gets the
				// same null check. A gold object without it keeps available, capacity and
				// taxIncome but has a null additional.
				JsonObject additionalObject = getObject(goldObject, "additional");
				PelveTorEconomyCurrentHoldingEntity.Resources.Gold.Additional additional;
				if (additionalObject == null) {
					additional = null;
				} else {
					additional = new PelveTorEconomyCurrentHoldingEntity.Resources.Gold.Additional();
					additional.taxCollectorSkill = getInt(additionalObject, "taxCollectorSkill");
					additional.tradePotential = getInt(additionalObject, "tradePotential");
					additional.specialResourceForTrade = getInt(additionalObject, "specialResourceForTrade");
					additional.masterOfTradeSkill = getInt(additionalObject, "masterOfTradeSkill");
					additional.pelnoVia = getInt(additionalObject, "pelnoVia");
					additional.militaryEconomistSkill = getInt(additionalObject, "militaryEconomistSkill");
					additional.armyUpkeep = getInt(additionalObject, "armyUpkeep");
					additional.armyOnMissionUpkeep = getInt(additionalObject, "armyOnMissionUpkeep");
				}
				gold.additional = additional;
			}
			resources.gold = gold;
		}
		entity.resources = resources;

		// population and happinessInfo are read from the top-level node, so they do not depend on
		// whether resources was present.
		JsonObject populationNode = getObject(node, "population");
		PelveTorEconomyCurrentHoldingEntity.Population population;
		if (populationNode == null) {
			population = null;
		} else {
			population = new PelveTorEconomyCurrentHoldingEntity.Population();
			population.count = getInt(populationNode, "count");
			population.growth = getInt(populationNode, "growth");
			population.limit = getInt(populationNode, "limit");
			population.homeless = getInt(populationNode, "homeless");
			population.lostFromFarms = getInt(populationNode, "lostFromFarms");
		}
		entity.population = population;

		JsonObject happinessInfoNode = getObject(node, "happinessInfo");
		PelveTorEconomyCurrentHoldingEntity.HappinessInfo happinessInfo;
		if (happinessInfoNode == null) {
			happinessInfo = null;
		} else {
			happinessInfo = new PelveTorEconomyCurrentHoldingEntity.HappinessInfo();
			// current is read with getDouble and max with getInt, so the two fields have different
			// numeric types and any comparison between them widens max.
			happinessInfo.current = getDouble(happinessInfoNode, "current");
			happinessInfo.max = getInt(happinessInfoNode, "max");
		}
		entity.happinessInfo = happinessInfo;

		// terrainType, specialResBonus and specialResName are stored as the strings received, with
		// no mapping to other types.
		entity.terrainType = getString(node, "terrainType");
		entity.specialResBonus = getString(node, "specialResBonus");
		entity.specialResName = getString(node, "specialResName");

		// Unlike the nested objects above, the arrays are handed to parseNodeArray, and that
		// helper decides the result when the key is missing.
		entity.terrainModifiers = this.<PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem>parseNodeArray(node, "terrainModifiers", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement node) {
				JsonObject entityNode = node.getAsJsonObject();
				PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem item = new PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem();
				item.label = getString(entityNode, "label");
				// value is read as a string, and whether the modifier is favourable comes from the
				// separate isPositive flag.
				item.value = getString(entityNode, "value");
				item.isPositive = getBoolean(entityNode, "isPositive");
				return item;
			}
		});

		entity.holdingSkillBonuses = this.<PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem>parseNodeArray(node, "holdingSkillBonuses", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement node) {
				JsonObject entityNode = node.getAsJsonObject();
				PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem item = new PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem();
				// Skill bonus items carry only label and value, with no isPositive flag as in
				// terrainModifiers.
				item.label = getString(entityNode, "label");
				item.value = getString(entityNode, "value");
				return item;
			}
		});

		// The colony fields are read straight off the top-level node: inColony and
		// isIndestructibleColony as booleans, and indestructibleColonyIn as an int.
		entity.inColony = getBoolean(node, "inColony");
		entity.indestructibleColonyIn = getInt(node, "indestructibleColonyIn");
		entity.hasBoxedBonus = getBoolean(node, "hasBoxedBonus");
		// boxedBonusValue is a string, paired with the hasBoxedBonus flag read just before it.
		entity.boxedBonusValue = getString(node, "boxedBonusValue");
		entity.isIndestructibleColony = getBoolean(node, "isIndestructibleColony");

		return entity;
	}
}
