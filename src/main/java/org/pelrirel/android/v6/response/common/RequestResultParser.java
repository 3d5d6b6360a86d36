/*
 * Turns the response data object into a RequestResultEntity whose only filled field is the success
 * flag. The flag is read from the "success" member through the inherited getBoolean helper, and
 * the resultType and context arguments are not used.
 */
package org.pelrirel.android.v6.response.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RequestResultParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type resultType, JsonDeserializationContext context) {
		RequestResultEntity requestResultEntity = new RequestResultEntity();
		requestResultEntity.success = getBoolean(data, "success");
		return requestResultEntity;
	}
}
