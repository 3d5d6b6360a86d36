/*
 * Reads an email-check response into a new LoginRegistrationEmailEntity on each call. It holds a
 * validity flag plus the terms-of-use and privacy-policy strings, all taken from top-level keys of
 * the data object, so nested objects play no part.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginRegistrationEmailParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		LoginRegistrationEmailEntity loginRegistrationEmailEntity = new LoginRegistrationEmailEntity();
		loginRegistrationEmailEntity.isValid = getBoolean(jsonObject, "isValid");
		loginRegistrationEmailEntity.termsOfUse = getString(jsonObject, "termsOfUse");
		loginRegistrationEmailEntity.privacyPolicy = getString(jsonObject, "privacyPolicy");
		return loginRegistrationEmailEntity;
	}
}
