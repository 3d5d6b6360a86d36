/*
 * Copies three top-level fields of a failed dynasty espionage response, a user name, a user id and
 * an error message, into a MessagesSystemUnsuccessfulDynastyEspionageEntity, with no nested
 * objects or arrays.
 */
package org.pelrirel.android.v6.messages.system;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemUnsuccessfulDynastyEspionageParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MessagesSystemUnsuccessfulDynastyEspionageEntity entity = new MessagesSystemUnsuccessfulDynastyEspionageEntity();
		entity.userName = getString(jsonObject, "userName");
		// userId is the only integer field; the other two are strings.
		entity.userId = getInt(jsonObject, "userId");
		entity.errorMessage = getString(jsonObject, "errorMessage");
		return entity;
	}
}
