/*
 * Reads a password change response into a ChangePasswordEntity that carries only the boolean
 * "success" key. Any other key in the body is ignored.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ChangePasswordParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ChangePasswordEntity entity = new ChangePasswordEntity();
		entity.success = getBoolean(jsonObject, "success");
		return entity;
	}
}
