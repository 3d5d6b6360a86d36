package api.parsers.offers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import app.json.JsonUtils
import serialization.GsonItemHelper
import java.io.Serializable

class ImperialItemDeserializer(@JvmField val deserializer: JsonDeserializationContext?) : JsonUtils.ElementConverter {

    override fun convert(jsonElement: JsonElement?):Serializable? {
        // The context must be a GsonItemHelper.DeserializationContext or this cast throws. A null
        // context yields a null item, not an error.
        return (deserializer as GsonItemHelper.DeserializationContext?)
            ?.deserializeClass(jsonElement, ImperialItem::class.java) as ImperialItem?
    }
}
