/*
 * Turns one element into a TrainingsItem through BarracksTrainingsDeserializer.parseTrainingsItem.
 * The body matches HubItemParserOne and HubItemParserThree.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem

internal class HubItemParserTwo(
    @JvmField val parser: BarracksTrainingsDeserializer
) : JsonUtils.ElementConverter<TrainingsItem> {

    override fun convert(element: JsonElement?): TrainingsItem {
        val obj = element?.asJsonObject
        // A null element is passed on to parseTrainingsItem as a null object.
        return parser.parseTrainingsItem(obj)
    }
}
