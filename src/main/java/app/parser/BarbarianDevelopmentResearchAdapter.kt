/*
 * Turns one JSON object from a development research list into a BarbarianDevelopmentResearch
 * holding its title, developmentId and level.
 */
package app.parser

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.dorviDex.BarbarianDevelopmentResearch

class BarbarianDevelopmentResearchAdapter : JsonUtils.ElementConverter<BarbarianDevelopmentResearch> {
    override fun convert(element: JsonElement?): BarbarianDevelopmentResearch {
        val jsonObject= element?.asJsonObject
        val title = JsonUtils.getString(jsonObject, "title")
        // When getPrimitive yields null, developmentId and level fall back to 0.
        val developmentId = JsonUtils.getPrimitive(jsonObject, "developmentId")?.asInt ?: 0
        val level = JsonUtils.getPrimitive(jsonObject, "level")?.asInt ?: 0
        // title is required: the !! throws a NullPointerException when getString yields null, so
        // this conversion fails.
        return BarbarianDevelopmentResearch(title!!,developmentId,level)
    }
}
