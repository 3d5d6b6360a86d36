/*
 * Maps one province's resource response into a ResourcesCurrentProvinceEntity. It reads the
 * top-level holding, population and gold figures first. It then reads an optional "resources"
 * object whose "wood", "iron" and "stone" children share one shape and all go through the same
 * private helper.
 */
package org.pelrirel.android.v6.parser.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ResourcesCurrentProvinceParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ResourcesCurrentProvinceEntity entity = new ResourcesCurrentProvinceEntity();
		entity.holdingNumber = getInt(jsonObject, "holdingNumber");
		entity.holdingType = getInt(jsonObject, "holdingType");
		entity.isRiot = getBoolean(jsonObject, "isRiot");
		entity.idlePopulationCount = getInt(jsonObject, "idlePopulationCount");
		entity.homelessPopulationCount = getInt(jsonObject,
		    "homelessPopulationCount");
		// goldIncomePerWorker is read as a double while goldIncomePerHour is read as an int, so
		// only the per-worker rate can carry a fraction.
		entity.goldIncomePerWorker = getDouble(jsonObject, "goldIncomePerWorker");
		entity.goldIncomePerHour = getInt(jsonObject, "goldIncomePerHour");
		JsonObject resourcesMember = getObject(jsonObject,
		    "resources");
		ResourcesCurrentProvinceEntity.Resources resources;
		// If getObject gives null for "resources", the entity's resources stays null and none of
		// the three children are read.
		if (resourcesMember == null) {
			resources = null;
		} else {
			resources = new ResourcesCurrentProvinceEntity.Resources();
			resources.wood = getPrimitive(resourcesMember, "wood");
			resources.iron = getPrimitive(resourcesMember, "iron");
			resources.stone = getPrimitive(resourcesMember, "stone");
		}
		entity.resources = resources;
		return entity;
	}

	/**
	 * Reads one named child of the resources object into a Resource, or returns null when
	 * getObject gives null for that name. A missing "iron" therefore nulls only iron. All three
	 * kinds share this helper because they use the same six keys, two of them (incomePerWorker and
	 * the doubles aside) read as a double.
	 */
	private ResourcesCurrentProvinceEntity.Resources.Resource getPrimitive(
	    JsonObject jsonObject, String memberName) {
		JsonObject resourceMember = getObject(jsonObject,
		    memberName);
		ResourcesCurrentProvinceEntity.Resources.Resource resource;
		if (resourceMember == null) {
			resource = null;
		} else {
			resource = new ResourcesCurrentProvinceEntity.Resources.Resource();
			resource.level = getInt(resourceMember, "level");
			resource.workerCount = getInt(resourceMember, "workerCount");
			resource.capacity = getInt(resourceMember, "capacity");
			resource.incomePerWorker = getDouble(resourceMember,
			    "incomePerWorker");
			resource.incomePerHour = getInt(resourceMember, "incomePerHour");
			resource.incomeModifier = getInt(resourceMember, "incomeModifier");
		}
		return resource;
	}
}
