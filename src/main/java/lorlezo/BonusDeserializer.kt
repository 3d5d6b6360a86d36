/*
 * Turns one JSON element into a Bonus through the Gson deserialization context it was given; with
 * no context, convert returns null.
 */
package lorlezo

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus

class BonusDeserializer(private val gson: JsonDeserializationContext?) : JsonUtils.ElementConverter<Bonus> {
    override fun convert(element: JsonElement?): Bonus? {
        if (gson != null) {
            return gson.deserialize(element, Bonus::class.java) as Bonus
        }
        return null
    }
}
