/*
 * Deserializes a dungeon attack response into a DorviDexAttackEntity. createEntity receives the
 * top-level object and reads each section on its own. Nested pieces go to helpers: skills to
 * SkillsItemAdapter, research entries to BarbarianDevelopmentResearchAdapter, and item arrays to
 * ImperialItemAdapter together with the Gson context. Army maps, reward blocks and timed diamonds
 * go to the companion functions. parseReward and parseDiamond serve both the win block and the
 * daily and weekly rewards, and no state is kept between calls.
 */
package app.parser

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.boss.Rules
import org.pelrirel.android.v6.mvc.entity.dorviDex.AdditionalReward
import org.pelrirel.android.v6.mvc.entity.dorviDex.BarbarianDevelopmentResearch
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexAttackEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.IncomeItem
import org.pelrirel.android.v6.mvc.entity.dorviDex.Resources
import org.pelrirel.android.v6.mvc.entity.dorviDex.Reward
import org.pelrirel.android.v6.mvc.entity.dorviDex.UserDungeonInfo
import org.pelrirel.android.v6.mvc.entity.dorviDex.UserRewards
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity

/**
 * Builds a DorviDexAttackEntity. Each optional section is parsed only when its key is
 * present in the response and is passed on as null otherwise.
 */
class DorviDexAttackAdapter : EntityParser<DorviDexAttackEntity>() {

    override fun createEntity(
        obj: JsonObject,
        type: Type?,
        context: JsonDeserializationContext?
    ): DorviDexAttackEntity {
        val keys = obj.keySet()
        // keys.contains only checks that the key is present. If the key holds a non-object value
        // such as JSON null, getAsJsonObject throws a ClassCastException instead of yielding null.
        val userDungeonInfo = if (keys.contains("userDungeonInfo")) {
            val jsonObject = obj.getAsJsonObject("userDungeonInfo")
            // Arguments are positional and must follow the UserDungeonInfo constructor order.
            // dungeonLevel, secsLeft and availableDiamonds go through JsonUtils.getInt and
            // getLong, while the other numbers default to 0, the booleans to false, and userName
            // may stay null.
            UserDungeonInfo(
                JsonUtils.getInt(jsonObject, "dungeonLevel"),
                JsonUtils.getPrimitive(jsonObject, "attackType")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "mode")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "payedHitPrice")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "canBuyHits")?.asBoolean ?: false,
                JsonUtils.getPrimitive(jsonObject, "hasSimulation")?.asBoolean ?: false,
                JsonUtils.getPrimitive(jsonObject, "hits")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "maxHits")?.asInt ?: 0,
                JsonUtils.getLong(jsonObject, "secsLeft"),
                JsonUtils.getLong(jsonObject, "availableDiamonds"),
                JsonUtils.getPrimitive(jsonObject, "userName")?.asString,
                jsonObject.getAsJsonObject("info").run {
                    // Both the short and long texts of info are required. Either !! throws when
                    // its value is null, which aborts the whole attack parse.
                    Rules(
                        JsonUtils.getString(this, "short")!!,
                        JsonUtils.getPrimitive(this, "long")!!.asString
                    )
                },
                JsonUtils.getPrimitive(jsonObject, "targetType")?.asInt ?: 0,
                JsonUtils.getPrimitive(jsonObject, "targetId")?.asInt ?: 0

            )
        } else null

        // fortressLevel is read unconditionally and becomes 0 when the key is absent.
        val fortressLevel = JsonUtils.getPrimitive(obj, "fortressLevel")?.asInt ?: 0

        val generalObj = if (keys.contains("general")) {
            val jsonObject = obj.getAsJsonObject("general")
            RalleNexGeneralsEntity.General().apply {
                setLevel(JsonUtils.getInt(jsonObject, "level"))
                setImg(JsonUtils.getPrimitive(jsonObject, "image")?.asString)
                setName(JsonUtils.getPrimitive(jsonObject, "generalName")?.asString)
                // The getArray result is cast to the skills array type. A null result passes
                // through as null skills.
                setSkills(
                    JsonUtils.getArray(
                        jsonObject,
                        "skills",
                        SkillsItemAdapter()
                    ) as Array<RalleNexGeneralsEntity.General.SkillsItem>?
                )
            }
        } else null

        // Each research entry is converted by BarbarianDevelopmentResearchAdapter, so an entry
        // without a title throws there.
        val developmentResearches: Array<BarbarianDevelopmentResearch>? = if (keys.contains("developmentResearches")) JsonUtils.getArray(
            obj,
            "developmentResearches",
            BarbarianDevelopmentResearchAdapter()
        ) as Array<BarbarianDevelopmentResearch>? else null


        // The win block maps winWood, winIron, winStone and winGold into the same Resources shape
        // that battle history items use. The fifth argument is an AdditionalReward only when win
        // contains additionalReward.
        val resources = if (keys.contains("win")) {
            val jsonObject = obj.getAsJsonObject("win")
            Resources(
                JsonUtils.getLong(jsonObject, "winWood"),
                JsonUtils.getLong(jsonObject, "winIron"),
                JsonUtils.getLong(jsonObject, "winStone"),
                JsonUtils.getLong(jsonObject, "winGold"),
                if (jsonObject.keySet().contains("additionalReward")) {
                    // parseDiamond receives the additionalReward object, so timedDiamond is looked
                    // up inside it and not in win.
                    val jsonObject1 = jsonObject.getAsJsonObject("additionalReward")
                    val diamond = parseDiamond(jsonObject1)
                    // Items are deserialized through ImperialItemAdapter, which yields null
                    // entries when the context is null.
                    AdditionalReward(
                        diamond,
                        if (jsonObject1 != null && jsonObject1.keySet().contains("items"))
                            JsonUtils.getArray(
                                jsonObject1,
                                "items",
                                ImperialItemAdapter(context)
                            ) as Array<ImperialItem>? else null
                    )
                } else null
            )
        } else null

        // The army and its garrison share parseArmyItems. The garrison is read from the key
        // attackingArmyGarisson, spelled exactly as the response sends it.
        val attackingArmy =
            if (keys.contains("attackingArmy")) DorviDexAttackAdapter.parseArmyItems(
                obj,
                "attackingArmy"
            ) else null

        val attackingArmyGarison =
            if (keys.contains("attackingArmyGarisson")) DorviDexAttackAdapter.parseArmyItems(
                obj,
                "attackingArmyGarisson"
            ) else null

        // canAttack stays false unless the response sends it as true.
        val canAttack = JsonUtils.getPrimitive(obj, "canAttack")?.asBoolean ?: false

        // The wrapper is created whenever userRewards exists. daily and weekly are each parsed
        // through parseReward and stay null inside it when their key is missing.
        val userRewards = if (keys.contains("userRewards")) {
            val jsonObject = obj.getAsJsonObject("userRewards")
            UserRewards(
                if (jsonObject != null && jsonObject.keySet().contains("daily")) DorviDexAttackAdapter.parseReward(
                    jsonObject.getAsJsonObject("daily"),
                    context
                ) else null,
                if (jsonObject != null && jsonObject.keySet().contains("weekly")) DorviDexAttackAdapter.parseReward(
                    jsonObject.getAsJsonObject("weekly"),
                    context
                ) else null
            )
        } else null

        // Arguments are positional. resources, which comes from the win block, goes after both
        // armies rather than in the order the keys were read.
        return DorviDexAttackEntity(
            userDungeonInfo,
            fortressLevel,
            generalObj,
            developmentResearches,
            attackingArmy,
            attackingArmyGarison,
            resources,
            userRewards,
            canAttack
        )
    }

    companion object {
        /**
         * Reads the object under key as a map from unit type to count. Each entry becomes one
         * ArmyItem, so {"3": 40, "7": 2} yields two items with counts 40 and 2.
         */
        fun parseArmyItems(jsonObject: JsonObject, key: String): Array<ArmyItem>? {
            val armyObject = jsonObject.getAsJsonObject(key)
            // The converter turns a null element into 0, and a value that is not a number throws
            // from asInt.
            return JsonUtils.getMap<Int>(armyObject, object : JsonUtils.ElementConverter<Int> {
                override fun convert(element: JsonElement?): Int {
                    return element?.asInt ?: 0
                }
            })?.let {
                val armyItems = mutableListOf<ArmyItem>()
                for ((k, v) in it) {
                    val armyItem = ArmyItem()
                    armyItem.setType(k)
                    armyItem.setCount(v as Int)
                    armyItems.add(armyItem)
                }
                armyItems.toTypedArray()
            }
        }

        /**
         * Builds one Reward block from the rank string, an optional incomeHours IncomeItem, an
         * optional items array and an optional timedDiamond, all read directly from this object.
         */
        fun parseReward(
            jsonObject: JsonObject,
            context: JsonDeserializationContext?
        ): Reward {
            val rank = JsonUtils.getString(jsonObject, "rank")
            val keys = jsonObject.keySet()
            // title, description and amount are all kept as strings, and each may be null.
            val incomeItem = if (keys.contains("incomeHours")) {
                val jsonObject1 = jsonObject.getAsJsonObject("incomeHours")
                IncomeItem(
                    JsonUtils.getString(jsonObject1, "title"),
                    JsonUtils.getPrimitive(jsonObject1, "description")?.asString,
                    JsonUtils.getPrimitive(jsonObject1, "amount")?.asString
                )
            } else null

            // Items are deserialized through the Gson context via ImperialItemAdapter. Without a
            // context, every entry is null.
            val imperialItemHolder = if (keys.contains("items")) JsonUtils.getArray(
                jsonObject,
                "items",
                ImperialItemAdapter(context)
            ) as Array<ImperialItem>? else null

            // timedDiamond is read from the same object as rank, not from a nested one.
            val diamond = parseDiamond(jsonObject)
            return Reward(
                rank,
                incomeItem,
                imperialItemHolder,
                diamond
            )
        }

        /**
         * Returns null for a null object or for one without timedDiamond. Otherwise it fills
         * amount and expireTime from the nested timedDiamond object.
         */
        fun parseDiamond(jsonObject: JsonObject?): TournamentProgressEntity.Diamond? {
            return if (jsonObject != null && jsonObject.keySet().contains("timedDiamond")) {
                TournamentProgressEntity.Diamond().apply {
                    val monthlyDiamondsPretendent =
                        jsonObject.getAsJsonObject("timedDiamond")
                    setAmount(JsonUtils.getInt(monthlyDiamondsPretendent, "amount"))
                    setExpireTime(JsonUtils.getLong(monthlyDiamondsPretendent, "expireTime"))
                }
            } else null
        }
    }
}
