/*
 * Maps empire-wide economy data onto a PelveTorEconomyWholeEmpireEntity. It uses the same
 * null-guarded nesting as PelveTorEconomyCurrentHoldingParser: resources with wood, iron, stone
 * and gold, gold's additional object, then population and happinessInfo. A nested object is built
 * only when getObject returns non-null, and otherwise the matching field is set to null. Compared
 * with the per-holding parser, wood, iron and stone here read specialResourceBonus instead of
 * capacity and productionBonus, gold also reads totalIncome, and no terrain, skill bonus or colony
 * data is read.
 */
package org.pelrirel.android.v6.parser.pelvetor.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PelveTorEconomyWholeEmpireParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		PelveTorEconomyWholeEmpireEntity entity;

		entity = new PelveTorEconomyWholeEmpireEntity();
		entity.efficiency = getInt(node, "efficiency");

		JsonObject resourcesNode = getObject(node, "resources");
		PelveTorEconomyWholeEmpireEntity.Resources resources;
		// Without a resources object, none of the four resource children are looked up and
		// entity.resources ends up null.
		if (resourcesNode == null) {
			resources = null;
		} else {
			resources = new PelveTorEconomyWholeEmpireEntity.Resources();
			JsonObject woodObject = getObject(resourcesNode, "wood");
			PelveTorEconomyWholeEmpireEntity.Resources.Wood wood;
			if (woodObject == null) {
				wood = null;
			} else {
				wood = new PelveTorEconomyWholeEmpireEntity.Resources.Wood();
				// Wood, iron and stone each read the same four keys from their own objects, so the
				// three blocks are kept parallel.
				wood.available = getInt(woodObject, "available");
				wood.pelnoVia = getInt(woodObject, "pelnoVia");
				wood.totalIncome = getInt(woodObject, "totalIncome");
				wood.specialResourceBonus = getInt(woodObject, "specialResourceBonus");
			}
			resources.wood = wood;

			JsonObject ironObject = getObject(resourcesNode, "iron");
			PelveTorEconomyWholeEmpireEntity.Resources.Iron iron;
			if (ironObject == null) {
				iron = null;
			} else {
				iron = new PelveTorEconomyWholeEmpireEntity.Resources.Iron();
				iron.available = getInt(ironObject, "available");
				iron.pelnoVia = getInt(ironObject, "pelnoVia");
				iron.totalIncome = getInt(ironObject, "totalIncome");
				iron.specialResourceBonus = getInt(ironObject, "specialResourceBonus");
			}
			resources.iron = iron;

			JsonObject stoneObject = getObject(resourcesNode, "stone");
			PelveTorEconomyWholeEmpireEntity.Resources.Stone stone;
			if (stoneObject == null) {
				stone = null;
			} else {
				stone = new PelveTorEconomyWholeEmpireEntity.Resources.Stone();
				stone.available = getInt(stoneObject, "available");
				stone.pelnoVia = getInt(stoneObject, "pelnoVia");
				stone.totalIncome = getInt(stoneObject, "totalIncome");
				stone.specialResourceBonus = getInt(stoneObject, "specialResourceBonus");
			}
			resources.stone = stone;

			JsonObject goldObject = getObject(resourcesNode, "gold");
			PelveTorEconomyWholeEmpireEntity.Resources.Gold gold;
			if (goldObject == null) {
				gold = null;
			} else {
				gold = new PelveTorEconomyWholeEmpireEntity.Resources.Gold();
				gold.available = getInt(goldObject, "available");
				gold.capacity = getInt(goldObject, "capacity");
				gold.taxIncome = getInt(goldObject, "taxIncome");
				gold.totalIncome = getInt(goldObject, "totalIncome");
				// This additional object reads specialResourceGold, tradeIncome and loanPayment,
				// which the per-holding breakdown lacks. It does not read taxCollectorSkill,
				// tradePotential or masterOfTradeSkill.
				JsonObject additionalObject = getObject(goldObject, "additional");
				PelveTorEconomyWholeEmpireEntity.Resources.Gold.Additional additional;
				if (additionalObject == null) {
					additional = null;
				} else {
					additional = new PelveTorEconomyWholeEmpireEntity.Resources.Gold.Additional();
					additional.specialResourceGold = getInt(additionalObject, "specialResourceGold");
					additional.specialResourceForTrade = getInt(additionalObject, "specialResourceForTrade");
					additional.tradeIncome = getInt(additionalObject, "tradeIncome");
					additional.pelnoVia = getInt(additionalObject, "pelnoVia");
					additional.loanPayment = getInt(additionalObject, "loanPayment");
					additional.militaryEconomistSkill = getInt(additionalObject, "militaryEconomistSkill");
					additional.armyUpkeep = getInt(additionalObject, "armyUpkeep");
					additional.armyOnMissionUpkeep = getInt(additionalObject, "armyOnMissionUpkeep");
				}
				gold.additional = additional;
			}
			resources.gold = gold;
		}
		entity.resources = resources;

		// population and happinessInfo use the same keys and numeric types as in the per-holding
		// parser, but they are built into this entity's own nested classes.
		JsonObject populationNode = getObject(node, "population");
		PelveTorEconomyWholeEmpireEntity.Population population;
		if (populationNode == null) {
			population = null;
		} else {
			population = new PelveTorEconomyWholeEmpireEntity.Population();
			population.count = getInt(populationNode, "count");
			population.growth = getInt(populationNode, "growth");
			population.limit = getInt(populationNode, "limit");
			population.homeless = getInt(populationNode, "homeless");
			population.lostFromFarms = getInt(populationNode, "lostFromFarms");
		}
		entity.population = population;

		JsonObject happinessInfoNode = getObject(node, "happinessInfo");
		PelveTorEconomyWholeEmpireEntity.HappinessInfo happinessInfo;
		if (happinessInfoNode == null) {
			happinessInfo = null;
		} else {
			happinessInfo = new PelveTorEconomyWholeEmpireEntity.HappinessInfo();
			// current goes through getDouble and max through getInt, so the two fields differ in
			// type.
			happinessInfo.current = getDouble(happinessInfoNode, "current");
			happinessInfo.max = getInt(happinessInfoNode, "max");
		}
		entity.happinessInfo = happinessInfo;

		// The entity is returned without any arrays or top-level strings, and efficiency is its
		// only top-level scalar.
		return entity;
	}
}
