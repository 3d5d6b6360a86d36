/*
 * Parses a dungeon ranking page into a DorviDexRankingEntity. Each list entry goes through
 * DorviDexRankingItemAdapter, and the pager block becomes a RankingPagerData carrying both the
 * current page and the player's own page and rank.
 */
package app.parser

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem
import org.pelrirel.android.v6.mvc.entity.dorviDex.RankingPagerData

class DorviDexRankingAdapter : EntityParser<DorviDexRankingEntity>() {
    override fun createEntity(
        obj: JsonObject,
        type: Type?,
        context: JsonDeserializationContext?
    ): DorviDexRankingEntity {
        val keys = obj.keySet()
        val list = if (keys.contains("list")) {
            JsonUtils.getArray(
                obj,
                "list",
                DorviDexRankingItemAdapter()
            ) as Array<DorviDexRankingItem>?
        } else null

        // The pager key here is pager_data with an underscore, unlike pagerData in the battle
        // history response. A missing block leaves pagerData null.
        val pagerData = if (keys.contains("pager_data")) {
            val jsonObject = obj.getAsJsonObject("pager_data")
            // Arguments are positional. myPage, myRank and elementsPerPage default to 0, while
            // showTop and hasNext default to false.
            RankingPagerData(
                JsonUtils.getInt(jsonObject, "currentPage"),
                JsonUtils.getPrimitive(jsonObject, "showTop")?.asBoolean ?: false,
                JsonUtils.getPrimitive(jsonObject, "myPage")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "myRank")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "hasNext")?.asBoolean ?: false,
                JsonUtils.getPrimitive(jsonObject, "elementsPerPage")?.asInt ?: 0
            )
        } else null

        return DorviDexRankingEntity(list, pagerData)
    }
}
