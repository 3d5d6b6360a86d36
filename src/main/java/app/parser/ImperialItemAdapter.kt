package app.parser

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemAdapter(private val context: JsonDeserializationContext?) :
    JsonUtils.ElementConverter<ImperialItem> {
    override fun convert(element: JsonElement?): ImperialItem? {
        // Yields null when no context is given; otherwise the context deserializes the item.
        return context?.let {
            it.deserialize<ImperialItem>(
                element,
                ImperialItem::class.java
            )
        }
    }
}
