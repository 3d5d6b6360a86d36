/*
 * Converts one level-history JSON object into a MyProfileTabEntity.LevelHistoryItem. It reads
 * level, experience and the lock flag, and passes the nested info array to JsonUtils.getArray with
 * a fresh LevelInfoParser. ProfileParser constructs this converter and hands itself in.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

class LevelHistoryParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public LevelHistoryParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        // Anything that is not a JSON object, including null, yields null instead of an item.
        if (json != null && (json instanceof JsonObject)) {
            JsonObject jo = json.getAsJsonObject();
            MyProfileTabEntity.LevelHistoryItem levelHistoryItem = new MyProfileTabEntity.LevelHistoryItem();
            JsonPrimitive levelPrimitive = JsonUtils.getPrimitive(jo, "level");
            // A missing level becomes 0, and below a missing isLocked becomes false.
            levelHistoryItem.setLevel(levelPrimitive != null ? levelPrimitive.getAsInt() : 0);
            levelHistoryItem.setExperience(JsonUtils.getLong(jo, "experience"));
            JsonPrimitive isLockedPrimitive = JsonUtils.getPrimitive(jo, "isLocked");
            levelHistoryItem.setLocked(isLockedPrimitive != null && isLockedPrimitive.getAsBoolean());
            levelHistoryItem.setInfo((MyProfileTabEntity.LevelInfoItem[]) JsonUtils.getArray(jo, "info", new LevelInfoParser()));
            return levelHistoryItem;
        }
        return null;
    }
}
