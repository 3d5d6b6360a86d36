package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import java.io.Serializable

class ImperialItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Returns null when context is null.
     */
    override fun convert(json: JsonElement): Serializable? = context?.deserialize<Serializable>(json, ImperialItem::class.java)
}
