/*
 * Converts one entry of ioLevelBonuses.bonusList into a LevelBonusInfoItem. The shared id, title
 * and description come from ProfileParser.parseLevelInfo, and then the current level and the
 * per-level list are added.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

class LevelBonusParser implements JsonUtils.ElementConverter {
    public final ProfileParser profileParser;

    public LevelBonusParser(ProfileParser profileParser) {
        this.profileParser = profileParser;
    }

    @Override
    public final Serializable convert(JsonElement json) {
        // Null or non-object entries yield null rather than an empty item.
        if (json != null && (json instanceof JsonObject)) {
            JsonObject jo = json.getAsJsonObject();
            MyProfileTabEntity.LevelBonusInfoItem levelBonusInfoItem = new MyProfileTabEntity.LevelBonusInfoItem();
            // parseLevelInfo fills this same object in place, because it reuses a non-null item it
            // is given instead of creating a new one.
            ProfileParser.parseLevelInfo(levelBonusInfoItem, json);
            JsonPrimitive currentLevelElement = JsonUtils.getPrimitive(jo, "currentLevel");
            levelBonusInfoItem.setCurrentLevel(currentLevelElement != null ? currentLevelElement.getAsInt() : 0);
            levelBonusInfoItem.setLevels((MyProfileTabEntity.LevelBonusInfoItem.LevelItem[]) JsonUtils.getArray(jo, "levels", new LevelItemParser()));
            return levelBonusInfoItem;
        }
        return null;
    }
}
