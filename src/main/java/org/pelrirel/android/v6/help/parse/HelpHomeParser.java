/*
 * Builds a HelpHomeEntity from the help home response: the how-to-play URL and the two flags
 * "hasAskPlayer" and "hasAskCM". All three are copied into public fields with the inherited
 * ResponseParser getters.
 */
package org.pelrirel.android.v6.help.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class HelpHomeParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		HelpHomeEntity model = new HelpHomeEntity();
		model.howToPlayUrl = getString(response, "howToPlayUrl");
		model.hasAskPlayer = getBoolean(response, "hasAskPlayer");
		model.hasAskCM = getBoolean(response, "hasAskCM");
		return model;
	}
}
