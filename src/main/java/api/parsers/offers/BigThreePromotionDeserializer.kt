/*
 * Builds a BigThreePromotionEntity from a JSON object. It reads timeLeft and infoText directly,
 * and each element of the banners array becomes a BannerItem through BannerItemDeserializer.
 */
package api.parsers.offers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.BannerItem
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.BigThreePromotionEntity
import app.json.EntityParser
import app.json.JsonUtils
import java.lang.reflect.Type

class BigThreePromotionDeserializer : EntityParser<BaseEntity>() {
    override fun createEntity(
        json: JsonObject,
        type: Type,
        context: JsonDeserializationContext,
    ): BaseEntity {
        val timeLeft = JsonUtils.getLong(json, "timeLeft")
        val infoText = JsonUtils.getPrimitive(json, "infoText")!!.asString
        // getArray applies the given converter to every element of the banners array, and the cast
        // assumes the result holds BannerItem values.
        val banners = JsonUtils.getArray(
            json, "banners",
            BannerItemDeserializer()
        ) as Array<BannerItem>
        return BigThreePromotionEntity(timeLeft, infoText, banners)
    }
}
