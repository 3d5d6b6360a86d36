package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable

internal class HubItemParserTwo(
    @JvmField val parser: BarracksTrainingsDeserializer
) : JsonUtils.ElementConverter {

    /**
     * Delegates to the shared parseTrainingsItem. A null element is passed through as null.
     */
    override fun convert(element: JsonElement?): Serializable {
        val obj = element?.asJsonObject
        return parser.parseTrainingsItem(obj)
    }
}
