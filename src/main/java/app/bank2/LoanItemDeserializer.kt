/*
 * Turns one element of the "loans" array into a LoansItem. Numbers other than amount default to 0
 * when missing, and the two type strings stay null.
 */
package app.bank2

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.LoansItem

class LoanItemDeserializer : JsonUtils.ElementConverter<LoansItem> {
    override fun convert(element: JsonElement?): LoansItem {
        val json = element?.asJsonObject
        // Only amount goes through JsonUtils.getInt. amountToPayOff and paymentPerHour use
        // getPrimitive with a 0 fallback.
        val amount = JsonUtils.getInt(json, "amount")
        val amountToPayOff = JsonUtils.getPrimitive(json, "amountToPayOff")?.asInt ?: 0
        val paymentPerHour = JsonUtils.getPrimitive(json, "paymentPerHour")?.asInt ?: 0
        val type = JsonUtils.getPrimitive(json, "type")?.asString
        val typeStr = JsonUtils.getPrimitive(json, "type_str")?.asString
        val item = LoansItem()
        item.type = type; item.amount = amount; item.typeString = typeStr
        item.amountToPayOff = amountToPayOff; item.paymentPerHour = paymentPerHour
        return item
    }
}
