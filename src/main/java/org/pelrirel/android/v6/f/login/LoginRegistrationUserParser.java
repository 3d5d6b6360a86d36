/*
 * Maps a username-check response to a LoginRegistrationUserEntity by reading two separate flags
 * from the data object, "isUsed" and "success". Both are read on every call, and neither is
 * checked against the other.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginRegistrationUserParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		LoginRegistrationUserEntity loginRegistrationUserEntity = new LoginRegistrationUserEntity();
		loginRegistrationUserEntity.isUsed = getBoolean(jsonObject, "isUsed");
		loginRegistrationUserEntity.success = getBoolean(jsonObject, "success");
		return loginRegistrationUserEntity;
	}
}
