package lorlezo

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.gson.alliance.premium.ItemsParseNodeTypeToken
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ImperialItemDeserializer(private val gson: JsonDeserializationContext?) : JsonUtils.ElementConverter {
    override fun parseNode(element: JsonElement?): Serializable? {
        if (gson != null) {
            // Deserializes with the type from ItemsParseNodeTypeToken, then casts the result to
            // ImperialItem. Without a context this returns null.
            val type = ItemsParseNodeTypeToken().type
            return gson.deserialize(element, type) as ImperialItem
        }
        return null
    }
}
