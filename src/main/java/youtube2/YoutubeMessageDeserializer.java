/*
 * Builds one YoutubeMessage from a JSON object by reading each known key through
 * JsonUtils.getPrimitive and passing it to the matching setter. When getPrimitive returns null for
 * a key, the field gets a default: null for the string fields, 0 for groupType and false for
 * isSeen.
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
        // Gson throws IllegalStateException here if the element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        YoutubeMessagesEntity.YoutubeMessage youtubeMessage = new YoutubeMessagesEntity.YoutubeMessage();
        JsonPrimitive messagePrimitive = JsonUtils.getPrimitive(jsonObject, "message");
        // Always null, so a missing date stays null like the other string fields.
        String defaultDate = null;
        youtubeMessage.setMessage(messagePrimitive != null ? messagePrimitive.getAsString() : null);
        JsonPrimitive influencerPrimitive = JsonUtils.getPrimitive(jsonObject, "influencer");
        youtubeMessage.setInfluencer(influencerPrimitive != null ? influencerPrimitive.getAsString() : null);
        JsonPrimitive avatarPrimitive = JsonUtils.getPrimitive(jsonObject, "avatar");
        youtubeMessage.setAvatar(avatarPrimitive != null ? avatarPrimitive.getAsString() : null);
        JsonPrimitive groupTypePrimitive = JsonUtils.getPrimitive(jsonObject, "groupType");
        // A missing groupType becomes 0, the same as an explicit 0. Text that is not a number
        // makes getAsInt throw NumberFormatException.
        youtubeMessage.setGroupType(groupTypePrimitive != null ? groupTypePrimitive.getAsInt() : 0);
        JsonPrimitive urlPrimitive = JsonUtils.getPrimitive(jsonObject, "url");
        youtubeMessage.setUrl(urlPrimitive != null ? urlPrimitive.getAsString() : null);
        JsonPrimitive videoIdPrimitive = JsonUtils.getPrimitive(jsonObject, "videoId");
        youtubeMessage.setVideoId(videoIdPrimitive != null ? videoIdPrimitive.getAsString() : null);
        JsonPrimitive datePrimitive = JsonUtils.getPrimitive(jsonObject, "date");
        youtubeMessage.setDate(datePrimitive != null ? datePrimitive.getAsString() : defaultDate);
        JsonPrimitive isSeenPrimitive = JsonUtils.getPrimitive(jsonObject, "isSeen");
        // Gson's getAsBoolean parses a non-boolean primitive as text, so any value other than
        // true, in any letter case, gives false.
        youtubeMessage.setSeen(isSeenPrimitive != null ? isSeenPrimitive.getAsBoolean() : false);
        return youtubeMessage;
    }

    public YoutubeMessageDeserializer() {}
}
