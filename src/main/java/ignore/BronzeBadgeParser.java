/*
 * Converts each element of the bronzeBadges array through ProfileParser.parseBadge. The held
 * ProfileParser is passed on, so the nested receivement converters receive it too.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class BronzeBadgeParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public BronzeBadgeParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseBadge(this.profileParser, json);
    }
}
