/*
 * Builds a fresh LevelInfoItem for each info element. Passing null makes parseLevelInfo allocate a
 * new object.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

class LevelInfoParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        return ProfileParser.parseLevelInfo(null, json);
    }
}
