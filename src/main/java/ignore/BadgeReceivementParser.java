/*
 * Lets JsonUtils.getArray turn each entry of a badge's receivements array into a Receivement
 * through ProfileParser.parseReceivement, which returns null for non-object entries.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class BadgeReceivementParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public BadgeReceivementParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseReceivement(this.profileParser, json);
    }
}
