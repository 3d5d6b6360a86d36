/*
 * Converts one element of the equipped-items array into an EquippedIoItem holding its type and
 * item quantity, each 0 when absent. DeploymentEntityDeserializer compares both values against
 * inventory items to decide which are equipped.
 */
package data.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.EquippedIoItem;

class EquippedIoItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement json) {
        // getAsJsonObject throws for any element that is not a JSON object.
        JsonObject innerItemJson = json.getAsJsonObject();
        EquippedIoItem equippedIoItem = new EquippedIoItem();
        JsonPrimitive jsonValue = JsonUtils.getPrimitive(innerItemJson, "type");
        equippedIoItem.setType(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "itemQuantity");
        equippedIoItem.setItemQuantity(jsonValue == null ? 0 : jsonValue.getAsInt());
        return equippedIoItem;
    }

    public EquippedIoItemDeserializer() {}
}
