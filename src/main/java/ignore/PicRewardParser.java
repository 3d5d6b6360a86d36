/*
 * Converts each entry of the pic array under ioLevelDigitalRewards into a DigitalReward via
 * parseDigitalReward. The count of these results sets how many reward pairs createEntity builds.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class PicRewardParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public PicRewardParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseDigitalReward(this.profileParser, json);
    }
}
