/*
 * Builds an AllianceMemberEconomyEntity for one member from flat economy and population ints plus
 * four optional nested objects: currentResources, incomePerHour, happiness and tax. Each nested
 * object follows one pattern: getObject fetches it, a sub-entity is created only when the result
 * is non-null, and its fields are then read from that nested node rather than the root. A missing
 * nested object leaves its field null, so each one needs its own null-check.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceMemberEconomyParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceMemberEconomyEntity entity = new AllianceMemberEconomyEntity();

		entity.totalIncome = getInt(node, "totalIncome");

		entity.populationLostFromFarms = getInt(node, "populationLostFromFarms");

		entity.userName = getString(node, "userName");

		JsonObject currentResourcesNode = getObject(node, "currentResources");
		// currentResources and incomePerHour use the same four keys (wood, iron, stone, gold), but
		// they are separate classes filled from separate nodes.
		entity.currentResources = currentResourcesNode == null ? null : new AllianceMemberEconomyEntity.CurrentResources();
		if (entity.currentResources != null) {

			entity.currentResources.wood = getInt(currentResourcesNode, "wood");

			entity.currentResources.iron = getInt(currentResourcesNode, "iron");

			entity.currentResources.stone = getInt(currentResourcesNode, "stone");

			entity.currentResources.gold = getInt(currentResourcesNode, "gold");
		}

		JsonObject incomePerHourNode = getObject(node, "incomePerHour");
		entity.incomePerHour = incomePerHourNode == null ? null : new AllianceMemberEconomyEntity.IncomePerHour();
		if (entity.incomePerHour != null) {

			entity.incomePerHour.wood = getInt(incomePerHourNode, "wood");

			entity.incomePerHour.iron = getInt(incomePerHourNode, "iron");

			entity.incomePerHour.stone = getInt(incomePerHourNode, "stone");

			entity.incomePerHour.gold = getInt(incomePerHourNode, "gold");
		}

		// From here the reads come from the root node again.
		entity.empireUpkeep = getInt(node, "empireUpkeep");

		entity.freePopulation = getInt(node, "freePopulation");

		entity.workers = getInt(node, "workers");

		entity.homelessPopulation = getInt(node, "homelessPopulation");

		entity.population = getInt(node, "population");

		entity.populationLimit = getInt(node, "populationLimit");

		entity.populationGrowth = getInt(node, "populationGrowth");

		JsonObject happinessNode = getObject(node, "happiness");
		entity.happiness = happinessNode == null ? null : new AllianceMemberEconomyEntity.Happiness();
		if (entity.happiness != null) {

			// happiness.current is read as a double, while maximum is an int.
			entity.happiness.current = getDouble(happinessNode, "current");

			entity.happiness.maximum = getInt(happinessNode, "maximum");
		}

		JsonObject taxNode = getObject(node, "tax");
		// tax pairs a name string with an int value, and both are read from the tax node.
		entity.tax = taxNode == null ? null : new AllianceMemberEconomyEntity.Tax();
		if (entity.tax != null) {

			entity.tax.name = getString(taxNode, "name");

			entity.tax.value = getInt(taxNode, "value");
		}

		entity.collectability = getInt(node, "collectability");

		entity.universityLevel = getInt(node, "universityLevel");

		entity.architectureLevel = getInt(node, "architectureLevel");

		return entity;
	}
}
