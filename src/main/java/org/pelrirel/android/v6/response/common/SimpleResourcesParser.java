/*
 * Builds a SimpleResourcesEntity from the response data object by reading four integer members,
 * gold, stone, iron and wood, each through the inherited getInt helper. The resultType and context
 * arguments are ignored, and no other member of the object is read.
 */
package org.pelrirel.android.v6.response.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SimpleResourcesParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type resultType, JsonDeserializationContext context) {
		SimpleResourcesEntity myResources = new SimpleResourcesEntity();
		myResources.gold = getInt(data, "gold");
		myResources.stone = getInt(data, "stone");
		myResources.iron = getInt(data, "iron");
		myResources.wood = getInt(data, "wood");
		return myResources;
	}

}
