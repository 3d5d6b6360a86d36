/*
 * Converts each element of the eventMedals array through ProfileParser.parseMedal, passing the
 * held ProfileParser along to the nested receivement converter.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class EventMedalParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public EventMedalParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseMedal(this.profileParser, json);
    }
}
