/*
 * Turns the JSON text of an Odnoklassniki current-user answer into UserData. It reads fields
 * through BaseParser.getString and attaches the given token.
 */
package org.pelrirel.android.v6.authentication.odnk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.parser.BaseParser;

public final class OdnkUserParser extends BaseParser{

    public OdnkUserParser(){
        super();
    }

    public UserData parseUserData(String jsonStars, String accessToken){
        UserData user = null;

        // Null input, or JSON that is not an object (such as an array), yields null. Malformed
        // text makes Gson's parse throw instead.
        if ( jsonStars != null ) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(jsonStars);

            if (element != null && element instanceof  JsonObject) {

                user = new UserData();

                JsonObject obj = element.getAsJsonObject();
                user.playerId = getString(obj, "uid");
                user.language = getString(obj, "locale");
                // The display name goes into username here, unlike the Facebook mapping, which
                // fills name instead.
                user.username = getString(obj, "name");
                user.firstName = getString(obj, "first_name");
                user.lastName = getString(obj, "last_name");
                user.token = accessToken;

            }
        }
        return user;
    }
}
