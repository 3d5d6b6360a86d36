/*
 * Turns a remote-config JSON string into a RemoteConfig by reading four string settings and two
 * boolean flags through the BaseParser helpers. Null input or a top-level value that is not a JSON
 * object yields null rather than an empty config.
 */
package org.pelrirel.android.v6.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.pelrirel.android.v6.parser.BaseParser;

public final class ConfigParser extends BaseParser {

	public final RemoteConfig parse(String content) {
		// A null string is not passed to Gson; the caller just gets null.
		if (content == null) {
			return null;
		}
		RemoteConfig result = null;
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(content);
		// Arrays and primitives fail this check, so result stays null and is returned as is.
		if (element != null && element instanceof JsonObject) {
			result = new RemoteConfig();
			JsonObject json = element.getAsJsonObject();
			// Every key below is read from the nested "config" object, not the top level; an absent
			// one reads as empty.
			JsonObject root = json.has("config") ? getObject(json, "config") : new JsonObject();
			result.serverUrl = getString(root, "SERVER_URL");
			result.minVersion = getString(root, "MIN_VERSION");
			result.minVersionMessage = getString(root, "MIN_VERSION_MESSAGE");
			result.welcomeMessage = getString(root, "WELCOME_MESSAGE");
			result.show3DVillage = getBoolean(root, "SHOW_3D_VILLAGE");
			result.show3DAnimations = getBoolean(root, "SHOW_3D_ANIMATIONS");
		}
		return result;
	}
}
