package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import app.gson.GsonItemHelper
import java.io.Serializable

class MeldeNorItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Null context yields null; a non-null context must be a GsonItemHelper.ClassDeserializer or
     * the cast throws.
     */
    override fun convert(json: JsonElement): Serializable? = (context as GsonItemHelper.ClassDeserializer?)?.a(json, SelectGeneralInDefenseEntity.MeldeNorItem::class.java)
}
