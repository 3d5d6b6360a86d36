/*
 * Converts one element of the avatars array into an AvatarsEntity.Avatar. AvatarsParser applies it
 * to each element through JsonUtils.getArray.
 */
package ignore;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

class AvatarParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        if (json == null) {
            return null;
        }
        // There is no instanceof check, so a non-object element makes getAsJsonObject throw. A
        // missing id reads as 0 and a missing image as null.
        JsonObject jo = json.getAsJsonObject();
        AvatarsEntity.Avatar avatar = new AvatarsEntity.Avatar();
        JsonPrimitive idElement = JsonUtils.getPrimitive(jo, "id");
        avatar.setId(idElement != null ? idElement.getAsInt() : 0);
        JsonPrimitive imageElement = JsonUtils.getPrimitive(jo, "image");
        avatar.setImage(imageElement != null ? imageElement.getAsString() : null);
        return avatar;
    }
}
