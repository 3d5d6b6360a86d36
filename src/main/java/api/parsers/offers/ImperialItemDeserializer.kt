/*
 * Adapts a Gson deserialization context to JsonUtils.ElementConverter, so each array element
 * becomes an ImperialItem through Gson's handling for that class.
 */
package api.parsers.offers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import app.json.JsonUtils
import java.io.Serializable

class ImperialItemDeserializer(@JvmField val deserializer: JsonDeserializationContext?) : JsonUtils.ElementConverter<ImperialItem> {

    override fun convert(jsonElement: JsonElement?):ImperialItem? {
        // A null context yields a null item, not an error.
        return deserializer
            ?.deserialize<ImperialItem>(jsonElement, ImperialItem::class.java)
    }
}
