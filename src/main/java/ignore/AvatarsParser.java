/*
 * Builds an AvatarsEntity from a response root by converting its avatars array one element at a
 * time with AvatarParser.
 */
package ignore;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

public class AvatarsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject rootObject, Type typeOfT, JsonDeserializationContext context) {
        AvatarsEntity avatarsEntity = new AvatarsEntity();

        // The cast needs getArray to hand back an Avatar[] built from the converter's results, or
        // it throws at runtime.
        avatarsEntity.setAvatars((AvatarsEntity.Avatar[]) JsonUtils.getArray(rootObject, "avatars", new AvatarParser()));
        return avatarsEntity;
    }
}
