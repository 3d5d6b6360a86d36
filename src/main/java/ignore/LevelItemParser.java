/*
 * Converts one element of a bonus's levels array into a LevelItem with a level number plus text
 * and value strings.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

class LevelItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // Null or non-object elements give null instead of an item.
        if (json != null && (json instanceof JsonObject)) {
            JsonObject jo = json.getAsJsonObject();
            MyProfileTabEntity.LevelBonusInfoItem.LevelItem levelItem = new MyProfileTabEntity.LevelBonusInfoItem.LevelItem();
            JsonPrimitive levelElement = JsonUtils.getPrimitive(jo, "level");
            // A missing level reads as 0.
            levelItem.setLevel(levelElement != null ? levelElement.getAsInt() : 0);
            JsonPrimitive textElement = JsonUtils.getPrimitive(jo, "text");
            levelItem.setText(textElement != null ? textElement.getAsString() : null);
            JsonPrimitive valueElement = JsonUtils.getPrimitive(jo, "value");
            // value is kept as a string, so a numeric JSON value is stored in its text form. A
            // missing value stays null.
            levelItem.setValue(valueElement != null ? valueElement.getAsString() : null);
            return levelItem;
        }
        return null;
    }
}
