package app.parser

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * Passes each element to DorviDexRewardsDeserializer.parseReward. A non-object element
 * throws from asJsonObject.
 */
class PrimaryEntityAdapter(private val parser: DorviDexRewardsDeserializer?, private val context: JsonDeserializationContext?) : JsonUtils.ElementConverter {
    override fun convert(element: JsonElement?): Serializable? {

        return DorviDexRewardsDeserializer.parseReward(
            parser, element?.asJsonObject,
            context
        )

    }
}
