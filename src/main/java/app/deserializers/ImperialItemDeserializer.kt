package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import app.gson.GsonItemHelper
import java.io.Serializable

class ImperialItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Returns null when context is null; any other context type makes the cast throw.
     */
    override fun convert(json: JsonElement): Serializable? = (context as GsonItemHelper.ClassDeserializer?)?.a(json, ImperialItem::class.java)
}
