/*
 * Builds a BankDepositsTabEntity from one JSON object. It reads three boolean flags and a deposit
 * limit, falling back to false or 0 when a key is absent. It converts the optional "deposits"
 * array item by item through DepositItemDeserializer. It then copies every value onto a new
 * entity.
 */
package app.bank2

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity.DepositsItem

class BankDepositsTabDeserializer : EntityParser<BankDepositsTabEntity>() {
    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BankDepositsTabEntity {
        val isBankingResearched =
            JsonUtils.getPrimitive(json, "isBankingResearched")?.asBoolean ?: false
        val isDepositAvailable =
            JsonUtils.getPrimitive(json, "isDepositAvailable")?.asBoolean ?: false
        val isGoldNegative =
            JsonUtils.getPrimitive(json, "isGoldNegative")?.asBoolean ?: false
        // A missing "depositAmountLimit" gives 0, so an absent key and an explicit zero limit look
        // the same to the entity.
        val depositAmountLimit =
            JsonUtils.getPrimitive(json, "depositAmountLimit")?.asInt ?: 0

        // The array is parsed only when the key exists. Otherwise the entity gets null rather than
        // an empty array, so readers of deposits must handle null.
        val depositsItems: Array<DepositsItem>? = if (json.has("deposits")) {
            JsonUtils.getArray(
                json,
                "deposits",
                DepositItemDeserializer()
            ) as Array<DepositsItem>?
        } else null

        // The entity is filled field by field after all parsing, so a parse failure above leaves
        // no half-built entity behind.
        val entity = BankDepositsTabEntity()
        entity.isBankingResearched = isBankingResearched
        entity.isDepositAvailable = isDepositAvailable
        entity.isGoldNegative = isGoldNegative
        entity.depositAmountLimit = depositAmountLimit
        entity.deposits = depositsItems
        return entity
    }
}
