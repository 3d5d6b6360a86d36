/*
 * Decodes one "ioItems" element by handing it back to the Gson context as an ImperialItem. The
 * item's mapping therefore lives in whatever adapter Gson has for that type, not here.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer2 implements JsonUtils.ElementConverter {
    private final JsonDeserializationContext context;
    ImperialItemDeserializer2(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement element) {
        return this.context.deserialize(element, ImperialItem.class);
    }
}
