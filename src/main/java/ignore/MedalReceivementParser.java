/*
 * Lets JsonUtils.getArray turn each entry of a medal's receivements array into a Receivement
 * through ProfileParser.parseReceivement. Non-object entries come back as null.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class MedalReceivementParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public MedalReceivementParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseReceivement(this.profileParser, json);
    }
}
