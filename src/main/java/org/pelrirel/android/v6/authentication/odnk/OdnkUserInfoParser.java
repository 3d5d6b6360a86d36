/*
 * Converts the JSON reply of the current-user request into a UserData by copying uid, locale,
 * name, first and last name and attaching the given access token.
 */
package org.pelrirel.android.v6.authentication.odnk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.gson.BaseParser;

public class OdnkUserInfoParser extends BaseParser {

	private static final String UID = "uid";
	private static final String LOCALE = "locale";
	private static final String FIRST_NAME = "first_name";
	private static final String LAST_NAME = "last_name";
	private static final String NAME = "name";

	public UserData parse(String result, String accessToken) {
		UserData userData = null;
		// Returns null when result is null or when its JSON is not an object, such as an array or
		// a bare string; only an object produces a UserData.
		if (result != null) {
			JsonParser jsonParser = new JsonParser();
			// Malformed JSON is not caught here, so the exception from the Gson parser goes up to
			// the caller.
			JsonElement odnkUserInfoElement = jsonParser.parse(result);
			if ((odnkUserInfoElement != null) && (odnkUserInfoElement.isJsonObject())) {

				userData = new UserData();

				JsonObject odnkUserInfoObj = odnkUserInfoElement.getAsJsonObject();

				String odnkPlayerId = this.parseString(odnkUserInfoObj, UID);
				// The uid becomes playerId and the name becomes username, and each value is read
				// through the inherited parseString.
				userData.playerId = odnkPlayerId;

				String odnkUserLang = this.parseString(odnkUserInfoObj, LOCALE);
				userData.language = odnkUserLang;

				String odnkName = this.parseString(odnkUserInfoObj, NAME);
				userData.username = odnkName;

				String firstName = this.parseString(odnkUserInfoObj, FIRST_NAME);
				userData.firstName = firstName;

				String lastName = this.parseString(odnkUserInfoObj, LAST_NAME);
				userData.lastName = lastName;

				userData.token = accessToken;
			}
		}
		return userData;
	}
}
