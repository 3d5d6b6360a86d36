/*
 * Turns one element of "newLoans" into a LoanV2. amount and amountToPayOff are read as longs,
 * interestPercent as a float, and paymentPerHour falls back to 0.
 */
package app.bank2

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2

class LoanV2Deserializer : JsonUtils.ElementConverter<LoanV2> {
    override fun convert(element: JsonElement?): LoanV2 {
        val json = element?.asJsonObject
        val period = JsonUtils.getInt(json, "period")
        val amount = JsonUtils.getLong(json, "amount")
        val interestPercent = JsonUtils.getFloat(json, "interestPercent")
        val amountToPayOff = JsonUtils.getLong(json, "amountToPayOff")
        val paymentPerHour = JsonUtils.getPrimitive(json, "paymentPerHour")?.asInt ?: 0
        // The arguments must keep the LoanV2 constructor order: period, amount, interestPercent,
        // amountToPayOff, paymentPerHour.
        return LoanV2(period, amount, interestPercent, amountToPayOff, paymentPerHour)
    }
}
