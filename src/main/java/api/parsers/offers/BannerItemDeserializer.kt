/*
 * Turns one JSON object into a BannerItem from its title, percent and img fields; when JsonUtils
 * yields null for percent, img or title, the non-null assertions throw NullPointerException.
 */
package api.parsers.offers

import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.BannerItem
import app.json.JsonUtils
import java.io.Serializable

class BannerItemDeserializer : JsonUtils.ElementConverter<BannerItem> {
    override fun convert(jsonElement: JsonElement?): BannerItem {
        val jo = jsonElement?.asJsonObject
        val title = JsonUtils.getString(jo, "title")
        val percent = JsonUtils.getPrimitive(jo, "percent")!!.asString
        val url = JsonUtils.getPrimitive(jo, "img")!!.asString
        return BannerItem(title!!, percent, url)
    }
}
