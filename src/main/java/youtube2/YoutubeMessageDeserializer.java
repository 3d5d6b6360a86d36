/*
 * Converts one JSON object from the videos array into a YoutubeMessagesEntity.YoutubeMessage.
 * YoutubeMessagesDeserializer uses it through JsonUtils.getArray. It reads eight fields with
 * JsonUtils.getPrimitive, and each falls back to null, 0 or false when that returns null.
 */
package youtube2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;

class YoutubeMessageDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so every array entry must be an object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        YoutubeMessagesEntity.YoutubeMessage youtubeMessage = new YoutubeMessagesEntity.YoutubeMessage();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "message");
        // defaultDate stays null, so a missing date gives null, just like the other string fields.
        String defaultDate = null;
        youtubeMessage.setMessage(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "influencer");
        youtubeMessage.setInfluencer(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "avatar");
        youtubeMessage.setAvatar(primitive3 != null ? primitive3.getAsString() : null);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "groupType");
        // A string value is parsed with Integer.parseInt, so "3" gives 3, and non-numeric text
        // throws NumberFormatException.
        youtubeMessage.setGroupType(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "url");
        youtubeMessage.setUrl(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(jsonObject, "videoId");
        youtubeMessage.setVideoId(primitive6 != null ? primitive6.getAsString() : null);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(jsonObject, "date");
        youtubeMessage.setDate(primitive7 != null ? primitive7.getAsString() : defaultDate);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(jsonObject, "isSeen");
        // A missing isSeen leaves the message marked as not seen.
        youtubeMessage.setSeen(primitive8 != null ? primitive8.getAsBoolean() : false);
        return youtubeMessage;
    }

    /**
     * The converter holds no state, so a single instance can convert every element of the array.
     */
    public YoutubeMessageDeserializer() {}
}
