/*
 * Turns a barracks recruit response into a BarracksRecruitEntity with three levels of nesting. An
 * optional availableResources object comes first, then a "groups" array of GroupsItem; each group
 * holds a "units" array of UnitsItem, and each unit holds a "requirements" array. Every level is
 * parsed by its own anonymous NodeParser passed to parseNodeArray, and each one shadows jsonObject
 * and item so reads always hit the element being parsed. The isUnderAttack flag is read last from
 * the top-level response.
 */
package org.pelrirel.android.v6.parser.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarracksRecruitParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BarracksRecruitEntity result = new BarracksRecruitEntity();
		JsonObject obj_availableResources = getObject(jsonObject, "availableResources");
		// availableResources is left null when getObject yields no "availableResources" object;
		// wood, iron and gold are read as longs while population is an int.
		BarracksRecruitEntity.AvailableResources availableResources = obj_availableResources == null ? null : new BarracksRecruitEntity.AvailableResources();
		if (obj_availableResources != null) {
			availableResources.wood = getLong(obj_availableResources, "wood");
			availableResources.iron = getLong(obj_availableResources, "iron");
			availableResources.gold = getLong(obj_availableResources, "gold");
			availableResources.population = getInt(obj_availableResources, "population");
		}
		result.availableResources = availableResources;
		result.barrackType = getInt(jsonObject, "barrackType");
		// For example, a response with two groups of three units each produces two GroupsItem and
		// six UnitsItem objects, and each unit carries its own requirements list.
		result.groups = parseNodeArray(jsonObject, "groups", new BaseParser.NodeParser<BarracksRecruitEntity.GroupsItem>() {
			@Override
			public BarracksRecruitEntity.GroupsItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BarracksRecruitEntity.GroupsItem item = new BarracksRecruitEntity.GroupsItem();
				item.maxTrainings = getInt(jsonObject, "maxTrainings");
				item.availableTrainings = getInt(jsonObject, "availableTrainings");
				item.unitsPerTraining = getInt(jsonObject, "unitsPerTraining");
				item.maxUnits = getInt(jsonObject, "maxUnits");
				item.availableUnits = getInt(jsonObject, "availableUnits");
				item.units = parseNodeArray(jsonObject, "units", new BaseParser.NodeParser<BarracksRecruitEntity.GroupsItem.UnitsItem>() {
					@Override
					public BarracksRecruitEntity.GroupsItem.UnitsItem parse(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						BarracksRecruitEntity.GroupsItem.UnitsItem item = new BarracksRecruitEntity.GroupsItem.UnitsItem();
						item.id = getString(jsonObject, "id");
						item.attack = getInt(jsonObject, "attack");
						item.hitPoints = getInt(jsonObject, "hitPoints");
						item.speed = getDouble(jsonObject, "speed");
						item.carryingCapacity = getInt(jsonObject, "carryingCapacity");
						item.pillageStrength = getDouble(jsonObject, "pillageStrength");
						item.canTrain = getBoolean(jsonObject, "canTrain");
						item.isSufficientResources = getBoolean(jsonObject, "isSufficientResources");
						// insufficientResourceTypes is parsed with the shared intParser instead of
						// an anonymous NodeParser, so its element handling is defined there rather
						// than in this file.
						item.insufficientResourceTypes = parseNodeArray(jsonObject, "insufficientResourceTypes", intParser);
						item.maxToTrain = getInt(jsonObject, "maxToTrain");
						item.maxFromProvince = getInt(jsonObject, "maxFromProvince");
						item.wood = getInt(jsonObject, "wood");
						item.iron = getInt(jsonObject, "iron");
						item.population = getInt(jsonObject, "population");
						item.trainingTimePerGroup = getString(jsonObject, "trainingTimePerGroup");
						item.upkeep = getDouble(jsonObject, "upkeep");
						item.name = getString(jsonObject, "name");
						item.description = getString(jsonObject, "description");
						item.requirements = parseNodeArray(jsonObject, "requirements", new BaseParser.NodeParser<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem>() {
							@Override
							public BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem parse(JsonElement element) {
								JsonObject jsonObject = element.getAsJsonObject();
								BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem item = new BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem();
								item.id = getInt(jsonObject, "id");
								item.name = getString(jsonObject, "name");
								item.level = getInt(jsonObject, "level");
								return item;
							}
						});
						return item;
					}
				});
				return item;
			}
		});
		// By this point jsonObject again names the top-level response, because the anonymous
		// parsers' shadowing ends with their bodies.
		result.isUnderAttack = getBoolean(jsonObject, "isUnderAttack");
		return result;
	}
}
