/*
 * Builds one MarriagesEntity.CurrentMarriagesItem from a currentMarriages element. It reads the
 * number, then an optional user object, which may in turn hold an optional alliance object. Each
 * nested level is built only when getJsonObject returns non-null, so a missing user leaves the
 * item's user null. Likewise, a missing alliance leaves the user's alliance null.
 */
package app.meldenor.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code currentMarriages} array read by
 * {@link MarriagesEntityDeserializer#deserializeEntity}.
 */
public final class CurrentMarriagesItemFactory implements JsonHelper.ArrayItemFactory {

    public final MarriagesEntityDeserializer parent;

    public CurrentMarriagesItemFactory(MarriagesEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // The element itself must be a JSON object; getAsJsonObject throws IllegalStateException
        // for anything else.
        JsonObject job = element.getAsJsonObject();
        MarriagesEntity.CurrentMarriagesItem item = new MarriagesEntity.CurrentMarriagesItem();
        item.setNumber(JsonHelper.getInt(job, "number"));
        JsonObject user = JsonHelper.getJsonObject(job, "user");
        MarriagesEntity.CurrentMarriagesItem.User userObj = null;
        if (user != null) {
            userObj = new MarriagesEntity.CurrentMarriagesItem.User();
            userObj.setId(JsonHelper.getInt(user, "id"));
            userObj.setName(JsonHelper.getString(user, "name"));
            userObj.setPoints(JsonHelper.getInt(user, "points"));
            JsonObject alliance = JsonHelper.getJsonObject(user, "alliance");
            MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance2 = null;
            if (alliance != null) {
                alliance2 = new MarriagesEntity.CurrentMarriagesItem.User.Alliance();
                alliance2.setId(JsonHelper.getInt(alliance, "id"));
                alliance2.setName(JsonHelper.getString(alliance, "name"));
            }
            // setAlliance runs even when alliance2 is null, so the user's alliance is set to null
            // explicitly rather than left untouched.
            userObj.setAlliance(alliance2);
        }
        item.setUser(userObj);
        return item;
    }
}
