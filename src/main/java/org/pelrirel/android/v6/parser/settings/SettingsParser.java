/*
 * Maps the settings response into a SettingsEntity. Server time and counters are read as ints, a
 * set of mode and capability flags as booleans, and the end-of-era message as a string. An invite
 * link is read only when its key exists.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SettingsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SettingsEntity entity = new SettingsEntity();
		entity.serverTime = getInt(jsonObject, "serverTime");
		entity.babysitterVisitCount = getInt(jsonObject, "babysitterVisitCount");
		entity.incognitoTime = getInt(jsonObject, "incognitoTime");
		entity.incognitoIsOn = getBoolean(jsonObject, "incognitoIsOn");
		entity.isInVacationMode = getBoolean(jsonObject, "isInVacationMode");
		entity.canActivateIncognito = getBoolean(jsonObject,
				"canActivateIncognito");
		entity.eraIsOver = getBoolean(jsonObject, "eraIsOver");
		entity.endOfEraMessage = getString(jsonObject,
				"endOfEraMessage");
		entity.userPoints = getInt(jsonObject, "userPoints");
		entity.isFromPartner = getBoolean(jsonObject, "isFromPartner");
		entity.hasChangePassword = getBoolean(jsonObject, "hasChangePassword");
		entity.hasEmail = getBoolean(jsonObject, "hasChangeEmail");
		entity.hasBabysit = getBoolean(jsonObject, "hasBabysit");
		// has() checks for the key before reading it. A response without "inviteFriendLink" leaves
		// the entity's field at whatever SettingsEntity sets it to, while every other key above is
		// read unconditionally.
		if (jsonObject.has("inviteFriendLink")) {
			entity.inviteFriendLink = getString(jsonObject,
					"inviteFriendLink");
		}
		return entity;
	}
}
