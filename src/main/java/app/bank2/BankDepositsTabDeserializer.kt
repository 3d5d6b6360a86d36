package app.bank2

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity
import org.pelrirel.android.v6.mvc.entity.bank.DepositsItem

class BankDepositsTabDeserializer : EntityParser() {
    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BaseEntity {
        // Missing flags default to false and a missing limit defaults to 0.
        val isBankingResearched =
            JsonUtils.getPrimitive(json, "isBankingResearched")?.asBoolean ?: false
        val isDepositAvailable =
            JsonUtils.getPrimitive(json, "isDepositAvailable")?.asBoolean ?: false
        val isGoldNegative =
            JsonUtils.getPrimitive(json, "isGoldNegative")?.asBoolean ?: false
        val depositAmountLimit =
            JsonUtils.getPrimitive(json, "depositAmountLimit")?.asInt ?: 0

        // An absent "deposits" key gives null rather than an empty array, so consumers of the
        // entity must handle null.
        val depositsItems: Array<DepositsItem>? = if (json.has("deposits")) {
            JsonUtils.parseArray(
                json,
                "deposits",
                DepositItemDeserializer()
            ) as Array<DepositsItem>?
        } else null

        return BankDepositsTabEntity(
            isBankingResearched,
            isDepositAvailable,
            isGoldNegative,
            depositAmountLimit,
            depositsItems
        )
    }
}
