package app.parser

import app.deserializer.GsonItemHelper
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemHolderAdapter(private val context: JsonDeserializationContext?) :
    JsonUtils.ElementConverter {
    override fun convert(element: JsonElement?): Serializable? {

        // Yields null without a context; otherwise the context must be a
        // GsonItemHelper.ClassDeserializer, or the cast throws ClassCastException.
        return context?.let {
            (it as GsonItemHelper.ClassDeserializer).deserialize(
                element,
                ImperialItem::class.java
            )
        }

    }
}
