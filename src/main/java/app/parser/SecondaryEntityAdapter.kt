package app.parser

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * Same conversion as PrimaryEntityAdapter. A non-object element throws from asJsonObject before
 * parseReward is called.
 */
class SecondaryEntityAdapter(private val parser: DorviDexRewardsDeserializer?, private val context: JsonDeserializationContext?) : JsonUtils.ElementConverter {
    override fun convert(element: JsonElement?): Serializable? {

        return DorviDexRewardsDeserializer.parseReward(
            parser, element?.asJsonObject,
            context
        )
    }
}
