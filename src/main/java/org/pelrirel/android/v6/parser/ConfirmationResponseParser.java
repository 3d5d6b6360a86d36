/*
 * Builds the response entity from a data node that carries only a confirmation message.
 */
package org.pelrirel.android.v6.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;

/**
 * ConfirmationResponseParser parses responses which only need to ask for the user's confirmation.
 *
 * {@link org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity}
 */
public final class ConfirmationResponseParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext context) {
		// parseEntity calls this only when a "data" object exists, then sets apiVersion, id,
		// method, messages and globalData on the returned entity.
		ConfirmationMessageEntity	messageEntity = new ConfirmationMessageEntity();
		// The message is null when "confirmMessage" is missing or is not a primitive.
		messageEntity.setConfirmMessage(getString(jsonObject, "confirmMessage"));
		return messageEntity;
	}
}
