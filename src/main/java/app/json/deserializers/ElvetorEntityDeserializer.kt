/*
 * Turns a top-level JSON object into an ElvetorEntity. It reads the optional army, description,
 * calculation and total blocks plus a few scalar fields, then passes all of them to the
 * ElvetorEntity constructor in one call. Army entries go to ArmyItemDeserializer, which in turn
 * calls the companion parseRevivalInfo for each item's free and paid blocks.
 */
package app.json.deserializers

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.elvetor.CalculationInfo
import org.pelrirel.android.v6.mvc.entity.elvetor.DescriptionInfo
import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity
import org.pelrirel.android.v6.mvc.entity.elvetor.TotalInfo
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity
import java.lang.reflect.Type

/**
 * Builds an ElvetorEntity; every top-level block is optional, and an absent block is passed on
 * as null.
 */
class ElvetorEntityDeserializer : EntityParser<ElvetorEntity>() {
    override fun createEntity(
        jsonObject: JsonObject, type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): ElvetorEntity {
        val keys = jsonObject.keySet()
        // A missing "army" key gives null rather than an empty array. The cast to the item array
        // type is unchecked.
        val army = if (keys.contains("army")) JsonUtils.getArray(jsonObject, "army",
            ArmyItemDeserializer()) as Array<PelveTorArmyEntity.ArmyItem> else null
        val availableDiamonds = JsonUtils.getLong(jsonObject, "availableDiamonds")
        // An absent canCure reads as false, and an absent selectedFilter or noArmyToHealMessage
        // reads as null.
        val canCure = JsonUtils.getPrimitive(jsonObject, "canCure")?.asBoolean ?: false
        val selectedFilter = JsonUtils.getPrimitive(jsonObject, "selectedFilter")?.asString
        var description: DescriptionInfo? = null
        if (keys.contains("description")) {
            val descriptionJson = jsonObject.getAsJsonObject("description")
            val jsonDescription = JsonUtils.getString(descriptionJson, "long")
            val jsonShortDescription = JsonUtils.getPrimitive(descriptionJson, "short")?.asString
            val timeUntilUnitsDisappear =
                JsonUtils.getPrimitive(descriptionJson, "timeUntilUnitsDisappear")?.asInt ?: 0
            // When a description block exists, both "long" and "short" must be present, because
            // the !! throws a NullPointerException if either is missing. timeUntilUnitsDisappear
            // defaults to 0 instead.
            description = DescriptionInfo(timeUntilUnitsDisappear, jsonDescription!!, jsonShortDescription!!)
        }
        var calculation: CalculationInfo? = null
        if (keys.contains("calculation")) {
            val calculationJson = jsonObject.getAsJsonObject("calculation")
            val optimalIncome = JsonUtils.getLong(calculationJson, "optimalIncome")
            val optimalIncomeDivisor = JsonUtils.getPrimitive(
                calculationJson, "optimalIncomeDivisor")?.asInt ?: 0
            val diamondsPriceMultiplier = JsonUtils.getPrimitive(
                calculationJson, "diamondsPriceMultiplier")?.asInt ?: 0
            // The arguments are positional: divisor, then multiplier, then income. This differs
            // from the order the fields are read, so keep it matched to CalculationInfo's
            // parameters.
            calculation = CalculationInfo(optimalIncomeDivisor, diamondsPriceMultiplier, optimalIncome)
        }
        var total: TotalInfo? = null
        if (keys.contains("total")) {
            total = if (keys.contains("total")) {
                val totalJson = jsonObject.getAsJsonObject("total")
                val freeUnitsCount = JsonUtils.getInt(totalJson, "freeUnitsCount")
                // paidUnitsCount falls back to 0 when absent, while freeUnitsCount and
                // paidDiamondPrice go through JsonUtils.getInt and getLong.
                val paidUnitsCount = JsonUtils.getPrimitive(totalJson, "paidUnitsCount")?.asInt ?: 0
                val paidDiamondPrice = JsonUtils.getLong(totalJson, "paidDiamondPrice")
                TotalInfo(freeUnitsCount, paidUnitsCount, paidDiamondPrice)
            } else null
        }
        val noArmyToHealMessage = JsonUtils.getPrimitive(jsonObject, "noArmyToHealMessage")?.asString
        // The arguments are positional and must stay in ElvetorEntity's parameter order. Any block
        // that was missing is passed as null.
        return ElvetorEntity(army, availableDiamonds, canCure, selectedFilter,
            description, calculation, total, noArmyToHealMessage)
    }

    companion object {
        /**
         * Reads the nested object under key into a RevivalInfo, and willExpireAmount defaults to
         * 0. Gson's getAsJsonObject yields null for an absent key, so callers check that the key
         * exists first.
         */
        fun parseRevivalInfo(
            jsonObject: JsonObject,
            key: String
        ): PelveTorArmyEntity.RevivalInfo {
            val freeObject = jsonObject.getAsJsonObject(key)
            val freeInfo = PelveTorArmyEntity.RevivalInfo()
            freeInfo.amount = JsonUtils.getInt(freeObject, "amount")
            freeInfo.timeLeft = JsonUtils.getLong(freeObject, "timeLeft")
            freeInfo.willExpireAmount = JsonUtils.getPrimitive(freeObject, "willExpireAmount")?.asInt ?: 0
            return freeInfo
        }
    }
}
