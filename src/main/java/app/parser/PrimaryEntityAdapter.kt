/*
 * Lets JsonUtils array and map readers turn reward elements into DorviDexReward values. Each
 * element is forwarded, with the stored parser instance and context, to the static
 * DorviDexRewardsDeserializer.parseReward.
 */
package app.parser

import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexReward

/**
 * Passes each element to DorviDexRewardsDeserializer.parseReward. A non-object element
 * throws from asJsonObject.
 */
class PrimaryEntityAdapter(private val parser: DorviDexRewardsDeserializer, private val context: JsonDeserializationContext) : JsonUtils.ElementConverter<DorviDexReward> {
    override fun convert(element: JsonElement?): DorviDexReward {

        // element!! throws a NullPointerException for a null element before asJsonObject runs.
        return DorviDexRewardsDeserializer.parseReward(
            parser, element!!.asJsonObject,
            context
        )

    }
}
