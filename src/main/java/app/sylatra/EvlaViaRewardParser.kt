package app.sylatra

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * A custom {@link JsonUtils.ElementConverter} that prepares and converts a {@link JsonElement}
 * into a {@link EvlaViaEntity.Item}.
 */
class EvlaViaRewardParser(val owner: SylaTraDeserializer) : JsonUtils.ElementConverter {
    override fun convert(jsonElement: JsonElement?): Serializable {
        val jsonObject = jsonElement?.asJsonObject
        // Uses the same shared builder as CompletionRewardParser, so both give identical items.
        return SylaTraDeserializer.createEvlaViaItem(owner, jsonObject)
    }
}
