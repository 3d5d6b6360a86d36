/*
 * Builds a MyProfileUpdateDescriptionEntity from a JSON object with Gson. It reads four
 * primitives: the description text, its ban flag, an image URL and the avatar ban flag. Each is
 * read through JsonUtils.getPrimitive, and when that returns null the field falls back to null for
 * strings or false for flags.
 */
package ignore;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;

public class ProfileDescriptionDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        MyProfileUpdateDescriptionEntity myProfileUpdateDescriptionEntity = new MyProfileUpdateDescriptionEntity();
        JsonPrimitive description = JsonUtils.getPrimitive(jsonObject, "description");
        myProfileUpdateDescriptionEntity.setDescription(description != null ? description.getAsString() : null);
        JsonPrimitive isDescriptionBanned = JsonUtils.getPrimitive(jsonObject, "isDescriptionBanned");
        // For a primitive that is not a JSON boolean, Gson's getAsBoolean parses the string form.
        // So "true" in any case gives true, and other text or the number 1 gives false.
        myProfileUpdateDescriptionEntity.setDescriptionBanned(isDescriptionBanned != null ? isDescriptionBanned.getAsBoolean() : false);
        JsonPrimitive imageUrl = JsonUtils.getPrimitive(jsonObject, "imageUrl");
        myProfileUpdateDescriptionEntity.setImageUrl(imageUrl != null ? imageUrl.getAsString() : null);
        JsonPrimitive isAvatarBanned = JsonUtils.getPrimitive(jsonObject, "isAvatarBanned");
        myProfileUpdateDescriptionEntity.setAvatarBanned(isAvatarBanned != null ? isAvatarBanned.getAsBoolean() : false);
        return myProfileUpdateDescriptionEntity;
    }
}
