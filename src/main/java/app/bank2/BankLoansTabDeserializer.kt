/*
 * Turns the loans tab JSON object into a BankLoansTabEntity by reading three independent parts:
 * the "loans" array, an optional "status" object and an optional "newBankInfo" object. Each part
 * is first parsed into a local value. The entity is created empty and filled only at the end, so
 * the three reads do not depend on one another. Parsing of the elements of both arrays is handed
 * to JsonUtils.getArray, with a dedicated deserializer for each.
 */
package app.bank2

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.bank.BankInfo
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.LoansItem
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.Status

class BankLoansTabDeserializer : EntityParser<BankLoansTabEntity>() {
    /**
     * Absent members do not fail here; they become null or 0, so callers must null-check loans,
     * status and bankInfo.
     */
    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): BankLoansTabEntity {
        // The cast is nullable, so a missing "loans" array gives null loans.
        val loans = JsonUtils.getArray(json, "loans", LoanItemDeserializer()) as Array<LoansItem>?
        val jsonObject = json.get("status")?.asJsonObject
        // Stays null unless the response has a "status" object; a partial object still yields a
        // Status.
        var status: Status? = null
        if (jsonObject != null) {
            // When a key is absent, numeric fields fall back to 0 and string fields to null; for
            // example {"id":7} gives id 7, amount 0 and type null.
            val id = JsonUtils.getPrimitive(jsonObject, "id")?.asInt ?: 0
            val startDate = JsonUtils.getPrimitive(jsonObject, "startDate")?.asString
            val endDate = JsonUtils.getPrimitive(jsonObject, "endDate")?.asString
            val amount = JsonUtils.getPrimitive(jsonObject, "amount")?.asInt ?: 0
            val type = JsonUtils.getPrimitive(jsonObject, "type")?.asString
            // The JSON key "type_str" is stored in typeString, so renaming either side breaks the
            // mapping.
            val typeStr = JsonUtils.getPrimitive(jsonObject, "type_str")?.asString
            val paymentPerHour = JsonUtils.getPrimitive(jsonObject, "paymentPerHour")?.asInt ?: 0
            val paymentWillCostYou = JsonUtils.getPrimitive(jsonObject, "paymentWillCostYou")?.asInt ?: 0
            val period = JsonUtils.getPrimitive(jsonObject, "period")?.asInt ?: 0
            status = Status()
            status.id = id; status.startDate = startDate; status.endDate = endDate; status.amount = amount
            status.type = type; status.typeString = typeStr; status.paymentPerHour = paymentPerHour
            status.paymentWillCostYou = paymentWillCostYou; status.period = period
        }
        // Without "newBankInfo", bankInfo stays null, so a response without tab data can be told
        // apart. Without "selected", selected stays 0; without "newLoans", newLoans stays null.
        var firstElement = 0
        var secondElement: Array<LoanV2>? = null
        // Null when the member is absent, which decides whether bankInfo is built at all.
        val jsonObject2 = json.getAsJsonObject("newBankInfo")
        if(jsonObject2 != null){
            val selected = JsonUtils.getPrimitive(jsonObject2, "selected")
            if(selected != null){
                firstElement = selected.asInt
            }
            // This array uses a different element deserializer than the top-level "loans" array,
            // yielding LoanV2 rather than LoansItem elements.
            secondElement = JsonUtils.getArray(jsonObject2, "newLoans", LoanV2Deserializer()) as Array<LoanV2>?
        }
        // For example, {"newBankInfo":{}} gives BankInfo(0, null), while a body without that key
        // gives null.
        val bankInfo = if (jsonObject2 != null) BankInfo(firstElement,secondElement) else null
        val entity = BankLoansTabEntity()
        entity.loans = loans
        entity.status = status
        entity.bankInfo = bankInfo
        return entity
    }
}
