/*
 * Converts a single element of the wonderOwners JSON array into a WonderEntity.WonderOwnersItem.
 * It reads the user name, the level and two flags. WonderDeserializer creates it and passes it to
 * JsonHelper.getArray.
 */
package app.wonders2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;

import app.gson.JsonHelper;

public final class WonderOwnerItemFactory implements JsonHelper.ArrayItemFactory {
    public final WonderDeserializer owner;

    public WonderOwnerItemFactory(WonderDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws IllegalStateException here when an array element is not a JSON object.
        JsonObject element = jsonElement.getAsJsonObject();
        WonderEntity.WonderOwnersItem item = new WonderEntity.WonderOwnersItem();
        item.setUserName(JsonHelper.getString(element, "userName"));
        item.setLevel(JsonHelper.getInt(element, "level"));
        // The JSON keys "isActive" and "isOwn" feed setActive and setOwn.
        item.setActive(JsonHelper.getBoolean(element, "isActive"));
        item.setOwn(JsonHelper.getBoolean(element, "isOwn"));
        return item;
    }
}
