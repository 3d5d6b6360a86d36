package app.bank2

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.LoansItem

class LoanItemDeserializer : JsonUtils.ElementConverter {
    override fun convert(element: JsonElement?): Serializable {
        val json = element?.asJsonObject
        val amount = JsonUtils.getInt(json, "amount")
        // Missing payment fields default to 0, while the type strings stay null.
        val amountToPayOff = JsonUtils.getPrimitive(json, "amountToPayOff")?.asInt ?: 0
        val paymentPerHour = JsonUtils.getPrimitive(json, "paymentPerHour")?.asInt ?: 0
        val type = JsonUtils.getPrimitive(json, "type")?.asString
        val typeStr = JsonUtils.getPrimitive(json, "type_str")?.asString
        // LoansItem takes type before amount, which is not the order the fields are read in.
        return LoansItem(type, amount, typeStr, amountToPayOff, paymentPerHour)
    }
}
