/*
 * Reads the two top-level members of an email registration response, a boolean "isValid" and a
 * string "termsOfUse", and writes them straight into the fields of a new
 * LoginRegistrationEmailEntity.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

/**
 * <p>
 * Gson deserializer for {@link LoginRegistrationEmailEntity}.
 * </p>
 * <p>
 * See {@link LoginRegistrationEmailEntity} for the source of json schema.
 * </p>
 * 
 * @see LoginRegistrationEmailEntity
 */
public class LoginRegistrationEmailEntityParser extends
		AbstractEntityParser<LoginRegistrationEmailEntity> {

	// Fields
	private static final String LOGINREGISTRATIONEMAILENTITY_ISVALID = "isValid";
	/**
	 * The constant strings are the case-sensitive JSON member names. "isValid" is read with
	 * parseBoolean and "termsOfUse" with parseString, so a payload that changes their JSON types
	 * needs those calls changed to match.
	 */
	private static final String LOGINREGISTRATIONEMAILENTITY_TERMSOFUSE = "termsOfUse";

	// Methods

	@Override
	protected LoginRegistrationEmailEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {

		LoginRegistrationEmailEntity valueObject = new LoginRegistrationEmailEntity();
		boolean booleanIsValid = parseBoolean(json,
				LOGINREGISTRATIONEMAILENTITY_ISVALID);
		valueObject.isValid = booleanIsValid;
		String stringTermsOfUse = parseString(json,
				LOGINREGISTRATIONEMAILENTITY_TERMSOFUSE);
		valueObject.termsOfUse = stringTermsOfUse;
		return valueObject;
	}

}
