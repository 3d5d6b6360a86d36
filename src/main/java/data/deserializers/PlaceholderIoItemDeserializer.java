/*
 * Converts one element of the placeholders array into a PlaceholderIoItem with an integer type and
 * an image string. A missing type becomes 0 and a missing image becomes null.
 */
package data.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.PlaceholderIoItem;

class PlaceholderIoItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement json) {
        // A non-object element makes getAsJsonObject throw rather than returning an item.
        JsonObject innerItemJson = json.getAsJsonObject();
        PlaceholderIoItem placeholderIoItem = new PlaceholderIoItem();
        JsonPrimitive jsonValue = JsonUtils.getPrimitive(innerItemJson, "type");
        placeholderIoItem.setType(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "image");
        placeholderIoItem.setImage(jsonValue == null ? null : jsonValue.getAsString());
        return placeholderIoItem;
    }

    public PlaceholderIoItemDeserializer() {}
}
