/*
 * Maps a contact-us response onto a ContactUsEntity by copying the "email" string and the
 * "isConfirmed" flag into its public fields with the getters inherited from ResponseParser.
 */
package org.pelrirel.android.v6.help.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ContactUsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		ContactUsEntity model = new ContactUsEntity();
		model.email = getString(response, "email");
		model.isConfirmed = getBoolean(response, "isConfirmed");
		return model;
	}
}
