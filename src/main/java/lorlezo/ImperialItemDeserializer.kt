/*
 * Turns one JSON element into an ImperialItem by handing it to the Gson deserialization context;
 * when built with a null context, convert returns null for every element.
 */
package lorlezo

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemDeserializer(private val gson: JsonDeserializationContext?) : JsonUtils.ElementConverter<ImperialItem> {
    override fun convert(element: JsonElement?): ImperialItem? {
        if (gson != null) {
            val type = ImperialItem::class.java
            return gson.deserialize(element, type) as ImperialItem
        }
        return null
    }
}
