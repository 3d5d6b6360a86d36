/*
 * Turns each ioItems element into an ImperialItem by handing it to the Gson deserialization
 * context that TownHallAllConstructionsParser received. Whatever mapping Gson has for ImperialItem
 * decides the result.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer2 implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer2(JsonDeserializationContext
                                      jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The cast narrows the context's result to ImperialItem, so a result of another type fails
        // here with ClassCastException.
        return (ImperialItem) this.context.deserialize(jsonElement, ImperialItem.class);
    }
}
