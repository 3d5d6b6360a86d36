/*
 * Parses one page of dungeon battle history into a DorviDexBattleHistoryEntity. The list array is
 * converted element by element through BattleHistoryItemAdapter, and pagerData becomes a PagerData
 * that describes where this page sits.
 */
package app.parser

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.BattleHistoryItem
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexBattleHistoryEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.PagerData

class DorviDexBattleHistoryAdapter : EntityParser<DorviDexBattleHistoryEntity>() {
    override fun createEntity(
        obj: JsonObject,
        type: Type?,
        context: JsonDeserializationContext?
    ): DorviDexBattleHistoryEntity {
        val keys = obj.keySet()
        // A missing list gives null rather than an empty array, and an entry without a date throws
        // inside BattleHistoryItemAdapter.
        val list = if (keys.contains("list"))
            JsonUtils.getArray(
                obj,
                "list",
                BattleHistoryItemAdapter()
            ) as Array<BattleHistoryItem>? else null

        // Only currentPage goes through JsonUtils.getInt. elementsPerPage and startPage default to
        // 0, and hasNext stays false unless the server sends true.
        val pagerData = if (keys.contains("pagerData")) {
            val pagerData = obj.getAsJsonObject("pagerData")
            PagerData(
                JsonUtils.getInt(pagerData, "currentPage"),
                JsonUtils.getPrimitive(pagerData, "elementsPerPage")?.asInt ?: 0,
                JsonUtils.getPrimitive(pagerData, "startPage")?.asInt ?: 0,
                JsonUtils.getPrimitive(pagerData, "hasNext")?.asBoolean ?: false
            )
        } else null
        return DorviDexBattleHistoryEntity(list, pagerData)
    }

}
