/*
 * Turns a JSON config response into an AppConfig. The whole text is parsed into a Gson tree,
 * content after the first value is rejected, and parser failures are rethrown as Gson's
 * JsonSyntaxException or JsonIOException, so callers deal with one family of exceptions. Values
 * are then copied from the nested "config" object into AppConfig fields. Strings stay null and the
 * two flags stay false when their keys are absent. A root that is not a JSON object yields null
 * instead of a config.
 */
package app.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import app.json.JsonUtils;

import java.io.IOException;
import java.io.StringReader;


public final class ConfigParser extends JsonUtils {
    public static AppConfig parse(String json) {
        StringReader stringReader = new StringReader(json);
        JsonElement root;
        try {
            JsonReader jsonReader = new JsonReader(stringReader);
            root = JsonParser.parseReader(jsonReader);
            // The reader stops after one value, so peeking for END_DOCUMENT rejects input such as
            // "{}{}" or "{} x". A JSON null root skips this check and later returns null.
            if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            // Malformed text and unparsable numbers both surface as JsonSyntaxException, while
            // read errors from the reader surface as JsonIOException.
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // Arrays, primitives and a JSON null root all fall through to the final return null.
        if (root instanceof JsonObject) {
            AppConfig appConfig = new AppConfig();
            // The "config" object may be absent; an empty one stands in, so every value reads as missing.
            JsonElement configElement = root.getAsJsonObject().get("config");
            JsonObject config;
            if (configElement != null) {
                // Gson's getAsJsonObject throws IllegalStateException when "config" holds an array
                // or primitive rather than an object.
                config = configElement.getAsJsonObject();
            } else {
                config = new JsonObject();
            }
            appConfig.serverUrl = getString(config, "SERVER_URL");
            JsonPrimitive minVersion = getPrimitive(config, "MIN_VERSION");
            appConfig.minVersion = minVersion != null ? minVersion.getAsString() : null;
            JsonPrimitive minVersionMessage = getPrimitive(config, "MIN_VERSION_MESSAGE");
            appConfig.minVersionMessage = minVersionMessage != null ? minVersionMessage.getAsString() : null;
            JsonPrimitive welcomeMessage = getPrimitive(config, "WELCOME_MESSAGE");
            appConfig.welcomeMessage = welcomeMessage != null ? welcomeMessage.getAsString() : null;
            JsonPrimitive show3dVillage = getPrimitive(config, "SHOW_3D_VILLAGE");
            if (show3dVillage != null) {
                show3dVillage.getAsBoolean();
            }
            JsonPrimitive show3dAnimations = getPrimitive(config, "SHOW_3D_ANIMATIONS");
            // A missing key gives false. A present value is converted by Gson, so a string
            // primitive counts as true only for text that Boolean.parseBoolean accepts, such as
            // "true" in any case.
            appConfig.show3dAnimations = show3dAnimations != null ? show3dAnimations.getAsBoolean() : false;
            JsonPrimitive exceptionHandler = getPrimitive(config, "ENABLE_EXCEPTION_HANDLER");
            appConfig.exceptionHandlerEnabled = exceptionHandler != null ? exceptionHandler.getAsBoolean() : false;
            // The nested object is optional; without it appConfig.stillfrontConfig keeps its
            // default. If the key holds a non-object, the cast inside getAsJsonObject throws
            // ClassCastException.
            if (config != null && config.has("STILLFRONT_ID")) {
                JsonObject stillfront = config.getAsJsonObject("STILLFRONT_ID");
                StillfrontConfig stillfrontConfig = new StillfrontConfig();
                stillfrontConfig.active = getBoolean(stillfront, "ACTIVE");
                JsonPrimitive configLocation = getPrimitive(stillfront, "CONFIG_LOCATION");
                stillfrontConfig.configLocation = configLocation != null ? configLocation.getAsString() : null;
                JsonPrimitive clientId = getPrimitive(stillfront, "CLIENT_ID");
                stillfrontConfig.clientId = clientId != null ? clientId.getAsString() : null;
                appConfig.stillfrontConfig = stillfrontConfig;
            }
            return appConfig;
        }
        return null;
    }
}
