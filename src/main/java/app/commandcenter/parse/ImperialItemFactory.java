package app.commandcenter.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.gson.JsonHelper;
import jsonbind.DeserializationContextAdapters;

/**
 * Per-element factory for the {@code ioItems} array read by
 * {@link AttackEntityDeserializer#deserializeEntity}.
 */
public final class ImperialItemFactory implements JsonHelper.ArrayItemFactory {

    public final JsonDeserializationContext context;

    public ImperialItemFactory(JsonDeserializationContext context) { this.context = context; }

    @Override
    public final Serializable deserializeItem(JsonElement element) {
        // Parsing is handed to the context for ImperialItem.class; the context must be a
        // ContextImpl, or this cast throws ClassCastException.
        return (ImperialItem) ((DeserializationContextAdapters.ContextImpl) context).deserialize(element, ImperialItem.class);
    }
}
