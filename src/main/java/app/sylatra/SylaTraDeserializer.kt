/*
 * Builds a SylaTraEntity from the JSON object that Gson hands to the EntityParser. Top-level
 * numbers and flags fall back to 0 or false when absent, and text fields stay null. Each of the
 * four optional sections (attack boss, donate, attacks, rewards) becomes its tab info object only
 * when its key is present, and is null otherwise. Array entries are turned into items by the
 * per-item parsers, and both reward parsers build their items through createEvlaViaItem.
 */
package app.sylatra

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttackBossTabInfo
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttacksTabInfo
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttackItem
import org.pelrirel.android.v6.mvc.entity.alliance.boss.DonateTabInfo
import org.pelrirel.android.v6.mvc.entity.alliance.boss.DonationItem
import org.pelrirel.android.v6.mvc.entity.alliance.boss.RewardsTabInfo
import org.pelrirel.android.v6.mvc.entity.alliance.boss.Rules
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity
import java.lang.reflect.Type

/**
 * An {@link EntityParser} for the {@link SylaTraEntity}
 * Converts the {@link JsonObject} received into an {@link SylaTraEntity}
 */
class SylaTraDeserializer : EntityParser<SylaTraEntity>() {
    override fun createEntity(
        jsonObject: JsonObject,
        type: Type,
        context: JsonDeserializationContext
    ): SylaTraEntity {
        val neededFragmentsElement = JsonUtils.getPrimitive(jsonObject, "neededFragments")
        // A missing neededFragments becomes 0. The same ?: default pattern covers the other
        // numeric and boolean fields below, while string fields such as rules and activeBossName
        // may stay null.
        val neededFragments = neededFragmentsElement?.asInt ?: 0
        val availbaleFragmentsElement = JsonUtils.getPrimitive(jsonObject, "availableFragments")
        val availbaleFragments = availbaleFragmentsElement?.asInt ?: 0
        val rulesElement = JsonUtils.getPrimitive(jsonObject, "rules")
        val rules = rulesElement?.asString
        val canSummonElement = JsonUtils.getPrimitive(jsonObject, "canSummon")
        val canSummon = canSummonElement?.asBoolean ?: false
        val hasRightsElement = JsonUtils.getPrimitive(jsonObject, "hasRights")
        val hasRights = hasRightsElement?.asBoolean ?: false
        val activeBossTypeElement = JsonUtils.getPrimitive(jsonObject, "activeBossType")
        val activeBossType = activeBossTypeElement?.asInt ?: 0
        val activeBossNameElement = JsonUtils.getPrimitive(jsonObject, "activeBossName")
        val activeBossName = activeBossNameElement?.asString
        // The has check decides whether the section is present. Once it is present, attackBossInfo
        // must be a JSON object, or getAsJsonObject fails.
        val attackTabInfo = if (jsonObject.has("attackBossInfo")) {
            val attackTabInfoObject = jsonObject.getAsJsonObject("attackBossInfo")
            val attackPoints = JsonUtils.getLong(attackTabInfoObject, "points")
            val initialPoints = JsonUtils.getLong(attackTabInfoObject, "initialPoints")
            val timeLeft = JsonUtils.getLong(attackTabInfoObject, "timeLeft")
            // specificRules is required whenever attackBossInfo is present, because its short and
            // long texts are read from it unconditionally.
            val rulesObject = attackTabInfoObject.getAsJsonObject("specificRules")
            val shortString = JsonUtils.getString(rulesObject, "short")
            val longElement = JsonUtils.getPrimitive(rulesObject, "long")
            val longString = longElement?.asString
            // Rules needs both texts, and a null from either helper makes the !! throw. targetType
            // and userId default to 0, and attackNotAllowedMessage may stay null.
            AttackBossTabInfo(
                attackPoints,
                initialPoints,
                timeLeft,
                Rules(shortString!!, longString!!),
                JsonUtils.getPrimitive(attackTabInfoObject, "targetType")?.asInt ?: 0,
                JsonUtils.getPrimitive(attackTabInfoObject, "userId")?.asInt ?: 0,
                JsonUtils.getPrimitive(attackTabInfoObject, "attackNotAllowedMessage")?.asString
            )
        } else null

        val donateTabInfo = if (jsonObject.has("donateTabInfo")) {
            val donateTabInfoObject = jsonObject.getAsJsonObject("donateTabInfo")
            val ownedFragments = JsonUtils.getInt(donateTabInfoObject, "ownedFragments")
            // donations is optional inside donateTabInfo. When it is absent, DonateTabInfo gets a
            // null array rather than an empty one. The cast assumes getArray returns an array of
            // the item type.
            val donationData =
                if (donateTabInfoObject.has("donations")) JsonUtils.getArray(
                    donateTabInfoObject, "donations", DonationItemParser()
                ) as Array<DonationItem> else null
            DonateTabInfo(ownedFragments, donationData)
        } else null

        val attacksTabInfo = if (jsonObject.has("attacksTabInfo")) {
            val attacksTabInfoObject = jsonObject.getAsJsonObject(("attacksTabInfo"))
            // Unlike donations, attacks has no presence check of its own, so a missing key is left
            // to how JsonUtils.getArray handles it.
            val attackItems = JsonUtils.getArray(
                attacksTabInfoObject,
                "attacks",
                AttackItemParser()
            ) as Array<AttackItem>
            AttacksTabInfo(attackItems)
        } else null

        val rewardsTabInfo =
            if (jsonObject.has("rewardsTabInfo")) {
                val rewardsTabInfoObject = jsonObject.getAsJsonObject("rewardsTabInfo")
                // possibleRewards and completionRewards use different parser classes, but both
                // delegate to createEvlaViaItem. Their items therefore carry the same fields:
                // quantity and image.
                val possibleRewards = JsonUtils.getArray(
                    rewardsTabInfoObject,
                    "possibleRewards",
                    CompletionRewardParser(this)
                ) as Array<EvlaViaEntity.Item>
                val completionRewards = JsonUtils.getArray(
                    rewardsTabInfoObject,
                    "completionRewards",
                    EvlaViaRewardParser(this)
                ) as Array<EvlaViaEntity.Item>
                RewardsTabInfo(
                    possibleRewards,
                    completionRewards
                )
            } else {
                null
            }
        // The argument order must match the SylaTraEntity constructor. Each tab info is null when
        // its section key was absent from the JSON.
        return SylaTraEntity(
            neededFragments,
            availbaleFragments,
            rules,
            canSummon,
            hasRights,
            activeBossType,
            activeBossName,
            attackTabInfo,
            donateTabInfo,
            attacksTabInfo,
            rewardsTabInfo
        )
    }

    companion object {
        /**
         * Shared item builder for both reward parsers. It creates an empty item and sets only
         * quantity and image. A null jsonObject is passed on to the JsonUtils helpers as is.
         */
        @JvmStatic
        fun createEvlaViaItem(
            owner: SylaTraDeserializer,
            jsonObject: JsonObject?
        ): EvlaViaEntity.Item {
            val item = EvlaViaEntity.Item()
            item.setQuantity(JsonUtils.getString(jsonObject, "quantity"))
            val imageElement = JsonUtils.getPrimitive(jsonObject, "image")
            // The image URL stays null when the image key is absent, and setImage receives that
            // null.
            val imageUrl = imageElement?.asString
            item.setImage(imageUrl)
            return item
        }
    }

}
