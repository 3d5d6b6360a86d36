/*
 * Converts each element of the silverBadges array through ProfileParser.parseBadge. The held
 * ProfileParser is passed on to the badge's receivement converter.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class SilverBadgeParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public SilverBadgeParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseBadge(this.profileParser, json);
    }
}
