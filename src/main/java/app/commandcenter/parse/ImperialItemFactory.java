package app.commandcenter.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code ioItems} array read by
 * {@link AttackEntityDeserializer#deserialize}.
 */
public final class ImperialItemFactory implements JsonHelper.ArrayItemFactory {

    public final JsonDeserializationContext context;

    public ImperialItemFactory(JsonDeserializationContext context) { this.context = context; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // Parsing is handed to the context for ImperialItem.class.
        return (ImperialItem) context.deserialize(element, ImperialItem.class);
    }
}
