/*
 * Wraps a Gson deserialization context as an ElementConverter that turns one JSON element into an
 * ImperialItem, leaving all field mapping to the context.
 */
package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter<ImperialItem> {
    /**
     * Returns null when context is null.
     */
    override fun convert(json: JsonElement): ImperialItem? = context?.deserialize<ImperialItem>(json, ImperialItem::class.java)
}
