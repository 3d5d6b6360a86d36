/*
 * Turns the data object of an email-confirmation response into a ConfirmEmailEntity, using the
 * accessors inherited from ResponseParser.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ConfirmEmailParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ConfirmEmailEntity entity = new ConfirmEmailEntity();
		entity.email = getString(jsonObject, "email");
		entity.isConfirmed = getBoolean(jsonObject, "isConfirmed");
		// Email and isConfirmed are set directly as fields, while the change-email flag and the
		// hours income go through setters on the entity.
		entity.setHasChangeEmail(getBoolean(jsonObject, "hasChangeEmail"));
		entity.setHoursIncome(getInt(jsonObject, "hoursIncome"));
		return entity;
	}
}
