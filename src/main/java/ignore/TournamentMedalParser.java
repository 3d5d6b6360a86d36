/*
 * Converts each element of the tournamentMedals array through ProfileParser.parseMedal, and hands
 * the held ProfileParser to the nested receivement converter.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class TournamentMedalParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public TournamentMedalParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseMedal(this.profileParser, json);
    }
}
