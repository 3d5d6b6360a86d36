/*
 * Turns one element of the formations array into an AttackEntity.FormationsItem holding only its
 * id and name.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code formations} array read by
 * {@link AttackEntityDeserializer#deserialize}.
 */
public final class FormationsItemFactory implements JsonHelper.ArrayItemFactory {

    public final AttackEntityDeserializer parent;

    public FormationsItemFactory(AttackEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // getAsJsonObject throws IllegalStateException if the element is a number, string, array
        // or JSON null, so every formations entry must be an object.
        JsonObject j = element.getAsJsonObject();
        AttackEntity.FormationsItem item = new AttackEntity.FormationsItem();
        item.id = JsonHelper.getInt(j, "id");
        item.name = JsonHelper.getString(j, "name");
        return item;
    }
}
