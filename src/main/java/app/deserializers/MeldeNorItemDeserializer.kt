package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import java.io.Serializable

class MeldeNorItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Null context yields null.
     */
    override fun convert(json: JsonElement): Serializable? = context?.deserialize<Serializable>(json, SelectGeneralInDefenseEntity.MeldeNorItem::class.java)
}
