/*
 * Converts each element of the realmMedals array through ProfileParser.parseMedal, passing the
 * held ProfileParser on to the receivement converter for each medal.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class RealmMedalParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public RealmMedalParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseMedal(this.profileParser, json);
    }
}
