/*
 * Builds a YoutubeMessagesEntity whose videos come from the JSON array under the videos key. Each
 * element is converted by a YoutubeMessageDeserializer through JsonUtils.getArray.
 */
package youtube2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;

public class YoutubeMessagesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext jsonDeserializationContext) {
        YoutubeMessagesEntity youtubeMessagesEntity = new YoutubeMessagesEntity();
        // The cast relies on getArray returning a YoutubeMessage array, and a new converter is
        // created on each parse.
        youtubeMessagesEntity.setVideos((YoutubeMessagesEntity.YoutubeMessage[]) JsonUtils.getArray(json, "videos", new YoutubeMessageDeserializer()));
        return youtubeMessagesEntity;
    }
}
