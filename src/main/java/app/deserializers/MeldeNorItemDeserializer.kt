/*
 * Wraps a Gson deserialization context as an ElementConverter for MeldeNorItem entries, so array
 * readers can convert each element through the adapters the context already has.
 */
package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity

/**
 * Keep the type argument and the class literal passed to deserialize in step, since the context
 * picks its adapter from that class.
 */
class MeldeNorItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter<SelectGeneralInDefenseEntity.MeldeNorItem> {
    /**
     * Null context yields null.
     */
    override fun convert(json: JsonElement): SelectGeneralInDefenseEntity.MeldeNorItem? = context?.deserialize<SelectGeneralInDefenseEntity.MeldeNorItem>(json, SelectGeneralInDefenseEntity.MeldeNorItem::class.java)
}
