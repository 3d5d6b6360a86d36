/*
 * Parses a barracks upgrade response with the same outer shape as the recruit response: an
 * optional availableResources object, barrackType, and a "groups" array of GroupsItem with nested
 * "units". Here each UnitsItem carries upgrade limits and a "sourceUnits" array in place of
 * recruit costs and requirements. Each level is an anonymous NodeParser whose jsonObject shadows
 * the outer one, so reads hit the current element. Unlike the recruit parser, no top-level flag is
 * read after groups.
 */
package org.pelrirel.android.v6.parser.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarracksUpgradeParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BarracksUpgradeEntity result = new BarracksUpgradeEntity();
		JsonObject obj_availableResources = getObject(jsonObject, "availableResources");
		// availableResources stays null when no "availableResources" object is returned, so
		// callers reading wood, iron, gold or population must check for that first.
		BarracksUpgradeEntity.AvailableResources availableResources = obj_availableResources == null ? null : new BarracksUpgradeEntity.AvailableResources();
		if (obj_availableResources != null) {
			availableResources.wood = getLong(obj_availableResources, "wood");
			availableResources.iron = getLong(obj_availableResources, "iron");
			availableResources.gold = getLong(obj_availableResources, "gold");
			availableResources.population = getInt(obj_availableResources, "population");
		}
		result.availableResources = availableResources;
		result.barrackType = getInt(jsonObject, "barrackType");
		result.groups = parseNodeArray(jsonObject, "groups", new BaseParser.NodeParser<BarracksUpgradeEntity.GroupsItem>() {
			@Override
			public BarracksUpgradeEntity.GroupsItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BarracksUpgradeEntity.GroupsItem item = new BarracksUpgradeEntity.GroupsItem();
				item.maxTrainings = getInt(jsonObject, "maxTrainings");
				item.availableTrainings = getInt(jsonObject, "availableTrainings");
				item.unitsPerTraining = getInt(jsonObject, "unitsPerTraining");
				item.maxUnits = getInt(jsonObject, "maxUnits");
				item.availableUnits = getInt(jsonObject, "availableUnits");
				item.units = parseNodeArray(jsonObject, "units", new BaseParser.NodeParser<BarracksUpgradeEntity.GroupsItem.UnitsItem>() {
					@Override
					public BarracksUpgradeEntity.GroupsItem.UnitsItem parse(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						BarracksUpgradeEntity.GroupsItem.UnitsItem item = new BarracksUpgradeEntity.GroupsItem.UnitsItem();
						item.id = getString(jsonObject, "id");
						item.attack = getInt(jsonObject, "attack");
						item.hitPoints = getInt(jsonObject, "hitPoints");
						item.speed = getDouble(jsonObject, "speed");
						item.carryingCapacity = getInt(jsonObject, "carryingCapacity");
						item.pillageStrength = getDouble(jsonObject, "pillageStrength");
						// canUpgrade, isSufficientResources, the insufficientResourceTypes list
						// from intParser, maxToUpgrade and maxFromProvince are each copied
						// independently, with no check here that they agree with one another.
						item.canUpgrade = getBoolean(jsonObject, "canUpgrade");
						item.isSufficientResources = getBoolean(jsonObject, "isSufficientResources");
						item.insufficientResourceTypes = parseNodeArray(jsonObject, "insufficientResourceTypes", intParser);
						item.maxToUpgrade = getInt(jsonObject, "maxToUpgrade");
						item.maxFromProvince = getInt(jsonObject, "maxFromProvince");
						item.trainingTimePerGroup = getString(jsonObject, "trainingTimePerGroup");
						item.name = getString(jsonObject, "name");
						item.description = getString(jsonObject, "description");
						item.upkeep = getDouble(jsonObject, "upkeep");
						// Each sourceUnits element becomes a SourceUnitsItem with a full stat
						// block plus wood, iron and maxAvailable; two groups of two units, each
						// with three source units, build twelve SourceUnitsItem objects.
						item.sourceUnits = parseNodeArray(jsonObject, "sourceUnits", new BaseParser.NodeParser<BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem>() {
							@Override
							public BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem parse(JsonElement element) {
								JsonObject jsonObject = element.getAsJsonObject();
								BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem item = new BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem();
								item.id = getString(jsonObject, "id");
								item.attack = getInt(jsonObject, "attack");
								item.hitPoints = getInt(jsonObject, "hitPoints");
								item.speed = getDouble(jsonObject, "speed");
								item.carryingCapacity = getInt(jsonObject, "carryingCapacity");
								// upkeep is read before pillageStrength here, the reverse of the
								// UnitsItem order; this has no effect, since each getter reads
								// only its own key.
								item.upkeep = getDouble(jsonObject, "upkeep");
								item.pillageStrength = getDouble(jsonObject, "pillageStrength");
								item.name = getString(jsonObject, "name");
								item.description = getString(jsonObject, "description");
								item.wood = getInt(jsonObject, "wood");
								item.iron = getInt(jsonObject, "iron");
								item.maxAvailable = getInt(jsonObject, "maxAvailable");
								return item;
							}
						});
						return item;
					}
				});
				return item;
			}
		});
		return result;
	}
}
