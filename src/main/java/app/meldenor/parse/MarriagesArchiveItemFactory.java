/*
 * Turns one marriagesArchive element into a MarriagesEntity.MarriagesArchiveItem with a status,
 * date and description. It also adds a user holding only an id and name when a user object is
 * present.
 */
package app.meldenor.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code marriagesArchive} array read by
 * {@link MarriagesEntityDeserializer#deserializeEntity}.
 */
public final class MarriagesArchiveItemFactory implements JsonHelper.ArrayItemFactory {

    public final MarriagesEntityDeserializer parent;

    public MarriagesArchiveItemFactory(MarriagesEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // A non-object element makes getAsJsonObject throw IllegalStateException.
        JsonObject job = element.getAsJsonObject();
        MarriagesEntity.MarriagesArchiveItem item = new MarriagesEntity.MarriagesArchiveItem();
        item.setStatus(JsonHelper.getInt(job, "status"));
        // date is kept as the raw string from the JSON; no date parsing happens here.
        item.setDate(JsonHelper.getString(job, "date"));
        item.setDescription(JsonHelper.getString(job, "description"));
        JsonObject user = JsonHelper.getJsonObject(job, "user");
        MarriagesEntity.MarriagesArchiveItem.User userObj = null;
        if (user != null) {
            userObj = new MarriagesEntity.MarriagesArchiveItem.User();
            userObj.setId(JsonHelper.getInt(user, "id"));
            userObj.setName(JsonHelper.getString(user, "name"));
        }
        // setUser is called on every path, so a missing user object gives an explicit null user.
        item.setUser(userObj);
        return item;
    }
}
