/*
 * Turns one element of a realm's "ioItems" array into an ImperialItem by delegating to the Gson
 * deserialization context; PlayerRealmItemParser uses it to fill each realm's item list.
 */
package app.welberix;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemElementParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemElementParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
    }
}
