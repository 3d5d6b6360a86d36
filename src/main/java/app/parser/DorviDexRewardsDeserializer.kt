/*
 * Turns a Gson JsonObject into a DorviDexRewardsEntity that holds description strings and weekly
 * and daily DorviDexReward arrays. Each array is read through its own adapter, which is given this
 * parser and the context. parseReward builds one DorviDexReward from a rank-range object:
 * fromRank, toRank and an optional reward object with income hours, imperial items and a timed
 * diamond.
 */
package app.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import app.json.EntityParser
import app.json.JsonUtils
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexReward
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRewardsEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.IncomeItem
import org.pelrirel.android.v6.mvc.entity.dorviDex.Reward
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity

class DorviDexRewardsDeserializer : EntityParser<DorviDexRewardsEntity>() {

    override fun createEntity(
        root: JsonObject,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DorviDexRewardsEntity {
        // specialRewardDescription is the one field createEntity requires: if it is missing, the
        // !! in the constructor call throws NullPointerException, while the other fields pass
        // through as null.
        val specialRewardDescription = JsonUtils.getPrimitive(root, "specialRewardDescription")?.asString
        // Weekly entries go through SecondaryEntityAdapter and daily ones through
        // PrimaryEntityAdapter; the cast to a nullable array lets a null result through.
        val weekly = JsonUtils.getArray(root, "weekly", SecondaryEntityAdapter(this, context)) as Array<DorviDexReward>?
        val weeklyTitle = JsonUtils.getPrimitive(root, "weeklyTitle")?.asString
        val weeklyDescription = JsonUtils.getPrimitive(root, "weeklyDescription")?.asString
        val daily = JsonUtils.getArray(root, "daily", PrimaryEntityAdapter(this, context)) as Array<DorviDexReward>?
        val dailyTitle = JsonUtils.getPrimitive(root, "dailyTitle")?.asString
        val dailyDescription = JsonUtils.getPrimitive(root, "dailyDescription")?.asString
        return DorviDexRewardsEntity(specialRewardDescription!!, weekly, weeklyTitle, weeklyDescription, daily, dailyTitle, dailyDescription)
    }

    companion object {
        @JvmStatic
        fun parseReward(deserializer: DorviDexRewardsDeserializer, json: JsonObject, context: JsonDeserializationContext): DorviDexReward {
            val fromRank = JsonUtils.getInt(json, "fromRank")
            // A missing toRank becomes 0.
            val toRank = JsonUtils.getPrimitive(json, "toRank")?.getAsInt() ?: 0

            // getAsJsonObject gives null when "reward" is absent, and then income hours, items and
            // diamond are all null.
            val rewardJson = json.getAsJsonObject("reward")
            val incomeHours = if (rewardJson != null && rewardJson.has("incomeHours")) {
                val ih = rewardJson.getAsJsonObject("incomeHours")
                // The title is read with getString, while description and amount may be null when
                // absent.
                IncomeItem(
                    JsonUtils.getString(ih, "title"),
                    JsonUtils.getPrimitive(ih, "description")?.getAsString(),
                    JsonUtils.getPrimitive(ih, "amount")?.getAsString()
                )
            } else null

            val items = if (rewardJson != null && rewardJson.has("items")) {
                JsonUtils.getArray(rewardJson, "items", ImperialItemHolderAdapter(context)) as Array<ImperialItem>?
            } else null

            val diamond = if (rewardJson != null && rewardJson.has("timedDiamond")) {
                val td = rewardJson.getAsJsonObject("timedDiamond")
                TournamentProgressEntity.Diamond().apply {
                    amount = JsonUtils.getInt(td, "amount")
                    expireTime = JsonUtils.getLong(td, "expireTime")
                }
            } else null

            // The first Reward argument is null for every reward built here.
            return DorviDexReward(fromRank, toRank, Reward(null, incomeHours, items, diamond))
        }
    }
}
