package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import java.io.Serializable

/**
 * With a null context every element converts to null; otherwise Gson parses each element as an
 * ImperialItem.
 */
class ImperialItemDeserializer(val gson: JsonDeserializationContext?) : JsonUtils.ElementConverter {
    override fun convert(element: JsonElement): Serializable? {
        return gson?.deserialize<ImperialItem>(element, ImperialItem::class.java)
    }
}
