/*
 * Converts one placeholdersIoItems element into a DeploymentEntity.PlaceholderIoItem with an int
 * type and an image string. The item class comes from the deployment package, but here it is
 * filled while an attack response is parsed.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code placeholdersIoItems} array read by
 * {@link AttackEntityDeserializer#deserialize}.
 */
public final class PlaceholderIoItemFactory implements JsonHelper.ArrayItemFactory {

    public final AttackEntityDeserializer parent;

    public PlaceholderIoItemFactory(AttackEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject j = element.getAsJsonObject();
        DeploymentEntity.PlaceholderIoItem item = new DeploymentEntity.PlaceholderIoItem();
        item.setType(JsonHelper.getInt(j, "type"));
        item.setImage(JsonHelper.getString(j, "image"));
        return item;
    }
}
