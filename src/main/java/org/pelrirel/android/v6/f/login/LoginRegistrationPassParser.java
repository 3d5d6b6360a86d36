/*
 * Maps a password-check response to a LoginRegistrationPassEntity that holds only the "isValid"
 * flag from the data object. No other key is read, so any extra fields the server sends are
 * dropped.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginRegistrationPassParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		LoginRegistrationPassEntity loginRegistrationPassEntity = new LoginRegistrationPassEntity();
		loginRegistrationPassEntity.isValid = getBoolean(jsonObject, "isValid");
		return loginRegistrationPassEntity;
	}
}
