package app.sylatra

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity

/**
 * A custom {@link JsonUtils.ElementConverter} that prepares and converts a {@link JsonElement}
 * into a {@link EvlaViaEntity.Item}.
 */
class CompletionRewardParser(val owner: SylaTraDeserializer) : JsonUtils.ElementConverter<EvlaViaEntity.Item> {
    override fun convert(jsonElement: JsonElement?): EvlaViaEntity.Item {
        val jsonObject = jsonElement?.asJsonObject
        // Uses the same shared builder as EvlaViaRewardParser, so both give identical items.
        return SylaTraDeserializer.createEvlaViaItem(owner, jsonObject)
    }
}
