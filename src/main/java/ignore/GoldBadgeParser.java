/*
 * Converts each element of the goldBadges array through ProfileParser.parseBadge, handing the held
 * ProfileParser to the receivement converter it creates.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class GoldBadgeParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public GoldBadgeParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseBadge(this.profileParser, json);
    }
}
