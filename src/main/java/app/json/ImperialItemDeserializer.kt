/*
 * Turns one JSON element into an ImperialItem by delegating to Gson's deserialization context;
 * when the context is null it returns null.
 */
package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemDeserializer(val gson: JsonDeserializationContext?) : JsonUtils.ElementConverter<ImperialItem> {
    override fun convert(element: JsonElement): ImperialItem? {
        return gson?.deserialize<ImperialItem>(element, ImperialItem::class.java)
    }
}
