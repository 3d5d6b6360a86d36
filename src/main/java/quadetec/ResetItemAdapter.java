/*
 * Converts each reset item element by deferring to the Gson context with ImperialItem as the
 * target type.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

/**
 * Converts reset item entries through the context.
 */
class ResetItemAdapter implements JsonUtils.ElementConverter<ImperialItem> {

    /**
     * This context is supplied by createEntity and shared by every element this instance converts.
     */
    public final JsonDeserializationContext context;

    public ResetItemAdapter(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final ImperialItem convert(JsonElement element) {
        // Runs the deserializer registered for ImperialItem on this element.
        return (ImperialItem) context.deserialize(element, ImperialItem.class);
    }

}
