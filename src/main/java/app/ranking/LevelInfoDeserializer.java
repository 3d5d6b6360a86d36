/*
 * A Gson JsonDeserializer that builds a LevelInfo from an object holding level, progress,
 * experience and experienceToNextLevel. It extends JsonUtils, so getPrimitive and getLong are
 * called here without a class prefix.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;

public final class LevelInfoDeserializer extends JsonUtils implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Any element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        LevelInfo item = new LevelInfo();
        // level
        JsonPrimitive primitive = getPrimitive(jsonObject, "level");
        item.setLevel(primitive != null ? primitive.getAsInt() : 0);
        // progress
        primitive = getPrimitive(jsonObject, "progress");
        // progress is read as an int, so a fractional value such as 42.5 becomes 42.
        item.setProgress(primitive != null ? primitive.getAsInt() : 0);
        // experience
        item.setExperience((int) getLong(jsonObject, "experience"));
        // experienceToNextLevel
        item.setExperienceToNextLevel((int) getLong(jsonObject, "experienceToNextLevel"));
        return item;
    }
}
