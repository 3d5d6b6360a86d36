/*
 * Acts as the JsonHelper.ArrayItemFactory that turns each JSON array element into a
 * WondersListEntity.WondersItem, keeping a reference to the WondersListDeserializer that created
 * it. The nested resource becomes a Resource, the coordinates become a two-int array, and either
 * is null when its object is absent.
 */
package app.wonders2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

import app.gson.JsonHelper;

public final class WondersItemFactory implements JsonHelper.ArrayItemFactory {
    public final WondersListDeserializer owner;

    public WondersItemFactory(WondersListDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws here if the element is not a JSON object, for example a bare number in the
        // array.
        JsonObject element = jsonElement.getAsJsonObject();
        WondersListEntity.WondersItem item = new WondersListEntity.WondersItem();
        item.setId(JsonHelper.getInt(element, "id"));
        item.setName(JsonHelper.getString(element, "name"));
        item.setOwnLevel(JsonHelper.getInt(element, "ownLevel"));
        item.setOwn(JsonHelper.getBoolean(element, "isOwn"));
        item.setAlly(JsonHelper.getBoolean(element, "isAlly"));
        item.setDescription(JsonHelper.getString(element, "description"));
        item.setSufficientResource(JsonHelper.getBoolean(element, "isSufficientResource"));
        item.setCanActivateWonder(JsonHelper.getBoolean(element, "canActivateWonder"));
        {
            WondersListEntity.Resource resource = null;
            // Gson's getAsJsonObject is used directly rather than JsonHelper.getObject, so this is
            // null only when the key is missing.
            JsonObject resourceJson = element.getAsJsonObject("resource");
            if (resourceJson != null) {
                resource = new WondersListEntity.Resource();
                resource.setType(JsonHelper.getInt(resourceJson, "type"));
                // Amount goes through getNullableInt while type uses getInt, unlike the Resource
                // built in WonderDeserializer.
                resource.setAmount(JsonHelper.getNullableInt(resourceJson, "amount"));
            }
            item.setResource(resource);
        }
        item.setCurrentMaxLevel(JsonHelper.getInt(element, "currentMaxLevel"));
        item.setOwnerName(JsonHelper.getString(element, "ownerName"));
        {
            int[] mapCoordinates = null;
            JsonObject coordinatesJson = element.getAsJsonObject("mapCoordinates");
            if (coordinatesJson != null) {
                // The array order is x then y, so {"x":3,"y":7} becomes [3, 7]; callers index it
                // by position.
                mapCoordinates = new int[]{JsonHelper.getInt(coordinatesJson, "x"), JsonHelper.getInt(coordinatesJson, "y")};
            }
            item.setMapCoordinates(mapCoordinates);
        }
        return item;
    }
}
