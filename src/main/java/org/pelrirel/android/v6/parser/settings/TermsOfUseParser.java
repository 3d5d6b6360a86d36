/*
 * Maps a terms response into a TermsOfUseEntity holding two strings, "termsOfUse" and
 * "privacyPolicy", each read through the inherited getString.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TermsOfUseParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		TermsOfUseEntity entity = new TermsOfUseEntity();
		entity.termsOfUse = getString(jsonObject, "termsOfUse");
		entity.privacyPolicy = getString(jsonObject, "privacyPolicy");
		return entity;
	}
}
