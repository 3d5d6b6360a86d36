package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;
import jsonbind.GsonItemHelper;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Converts each ioItems element into an ImperialItem through the given context. Any context other
 * than GsonItemHelper.ContextImpl fails the cast with ClassCastException.
 */
class ImperialItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(final JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return (ImperialItem) ((GsonItemHelper.ContextImpl) context).deserialize(jsonElement, ImperialItem.class);
    }
}
