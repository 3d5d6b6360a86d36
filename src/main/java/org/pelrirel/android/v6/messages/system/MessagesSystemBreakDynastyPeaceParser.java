/*
 * Handles a break-dynasty-peace system message. parseData reads no field from jsonData and returns
 * a fresh MessagesSystemBreakDynastyPeaceEntity on every call, so the entity's type alone is the
 * result.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemBreakDynastyPeaceParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		return new MessagesSystemBreakDynastyPeaceEntity();
	}

}
