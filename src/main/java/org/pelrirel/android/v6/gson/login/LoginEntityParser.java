package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;

/**
 * <p>
 * Gson deserializer for {@link LoginEntity}.
 * </p>
 * <p>
 * See {@link LoginEntity} for the source of json schema.
 * </p>
 * 
 * @see LoginEntity
 */
public class LoginEntityParser extends AbstractEntityParser<LoginEntity> {

	// Fields
	private static final String LOGINENTITY_SUCCESS = "success";

	// Methods

	@Override
	protected LoginEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {

		// The response holds only a success flag. Any other keys on the root object are not read
		// by this parser.
		LoginEntity valueObject = new LoginEntity();
		boolean booleanSuccess = parseBoolean(json, LOGINENTITY_SUCCESS);
		valueObject.setSuccess(booleanSuccess);
		return valueObject;
	}

}
