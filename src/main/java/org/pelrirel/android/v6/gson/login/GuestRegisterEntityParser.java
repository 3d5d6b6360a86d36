/*
 * Maps a flat guest-registration JSON object onto a GuestRegisterEntity by reading four top-level
 * members with the inherited typed helpers and passing each value to the matching setter. There
 * are no nested objects or arrays, so deserializeEntity is the whole path and the reads do not
 * depend on each other's order.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;

/**
 * <p>
 * Gson deserializer for {@link GuestRegisterEntity}.
 * </p>
 * <p>
 * See {@link GuestRegisterEntity} for the source of json schema.
 * </p>
 * 
 * @see GuestRegisterEntity
 */
public class GuestRegisterEntityParser extends
		AbstractEntityParser<GuestRegisterEntity> {

	// Fields
	private static final String GUESTREGISTER_SUCCESS = "success";
	/**
	 * Each constant's string is the case-sensitive member name read from the top-level object;
	 * renaming a constant changes nothing, but changing its string changes which member is read.
	 */
	private static final String GUESTREGISTER_REGISTEREDUSERNAME = "registeredUserName";
	private static final String GUESTREGISTER_REALMLEANGUAGE = "realmLanguage";
	private static final String GUESTREGISTER_RULESID = "rulesId";

	// Methods

	@Override
	protected GuestRegisterEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		GuestRegisterEntity valueObject = new GuestRegisterEntity();
		boolean booleanSuccess = parseBoolean(json, GUESTREGISTER_SUCCESS);
		valueObject.setSuccess(booleanSuccess);
		String stringRegisteredUserName = parseString(json,
				GUESTREGISTER_REGISTEREDUSERNAME);
		valueObject.setRegisteredUserName(stringRegisteredUserName);
		String stringRealmLanguage = parseString(json,
				GUESTREGISTER_REALMLEANGUAGE);
		valueObject.setRealmLanguage(stringRealmLanguage);
		int intRulesId = parseInt(json, GUESTREGISTER_RULESID);
		valueObject.setRulesId(intRulesId);
		return valueObject;
	}

}
