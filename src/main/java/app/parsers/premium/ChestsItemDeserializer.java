/*
 * Converts one JSON element of a chest list into a ResourceCasketsEntity.ChestsItem, reading each
 * scalar through JsonUtils.getPrimitive and using a default whenever that call returns null. The
 * optional nested resources object becomes a Resources instance, or null when the key is missing.
 * As a JsonUtils.ElementConverter, it is the converter ResourceCasketsDeserializer passes to
 * JsonUtils.getArray for the chests array.
 */
package app.parsers.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ChestsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object: Gson's getAsJsonObject throws IllegalStateException
        // for any other kind of element, and a null element fails on this call.
        JsonObject itemChestsObject = jsonElement.getAsJsonObject();
        ResourceCasketsEntity.ChestsItem chestsItem = new ResourceCasketsEntity.ChestsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(itemChestsObject, "imageUrl");
        chestsItem.setImageUrl(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(itemChestsObject, "id");
        chestsItem.setId(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(itemChestsObject, "hours");
        chestsItem.setHours(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(itemChestsObject, "count");
        chestsItem.setCount(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(itemChestsObject, "isOpened");
        // A missing isOpened reads as false, because the && stops before getAsBoolean runs.
        chestsItem.setOpened(primitive != null && primitive.getAsBoolean());
        JsonElement resourceElement = itemChestsObject.get("resources");
        JsonObject resourceObject = resourceElement != null ? resourceElement.getAsJsonObject() : null;
        ResourceCasketsEntity.ChestsItem.Resources resource = null;
        // Without a resources object the item gets null resources rather than an all-zero
        // instance, so "no resources" stays distinct from "zero of each".
        if (resourceObject != null) {
            resource = new ResourceCasketsEntity.ChestsItem.Resources();
            primitive = JsonUtils.getPrimitive(resourceObject, "wood");
            resource.setWood(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(resourceObject, "stone");
            resource.setStone(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(resourceObject, "iron");
            resource.setIron(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(resourceObject, "gold");
            resource.setGold(primitive != null ? primitive.getAsInt() : 0);
        }
        chestsItem.setResources(resource);
        return chestsItem;
    }

    public ChestsItemDeserializer() {}
}
