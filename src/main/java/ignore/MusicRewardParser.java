/*
 * Converts each entry of the music array under ioLevelDigitalRewards into a DigitalReward via
 * parseDigitalReward. createEntity pairs each result with the pic at the same index.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class MusicRewardParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public MusicRewardParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseDigitalReward(this.profileParser, json);
    }
}
