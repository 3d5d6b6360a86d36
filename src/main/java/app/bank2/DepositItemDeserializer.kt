/*
 * Converts one element of the "deposits" array into a DepositsItem for
 * BankDepositsTabDeserializer, which passes it to JsonUtils.getArray. convert unwraps the element
 * as an object, and getDepositsItem reads each field and copies it onto a new item.
 */
package app.bank2

import app.json.JsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity.DepositsItem

class DepositItemDeserializer : JsonUtils.ElementConverter<DepositsItem> {
    override fun convert(element: JsonElement?): DepositsItem {
        // A null element gives a null object, which is still handed on to getDepositsItem.
        val jsonObject = element?.asJsonObject
        return getDepositsItem(jsonObject)
    }

    /**
     * id and timeLeft go through JsonUtils.getInt/getLong. The other fields use getPrimitive, so
     * missing strings stay null, missing gold amounts become 0 and a missing isReady becomes
     * false.
     */
    private fun getDepositsItem(json: JsonObject?): DepositsItem {
        val id = JsonUtils.getInt(json, "id")
        val type = JsonUtils.getPrimitive(json, "type")?.asString
        val dateTaken = JsonUtils.getPrimitive(json, "dateTaken")?.asString
        val goldDeposited = JsonUtils.getPrimitive(json, "goldDeposited")?.asInt
            ?: 0
        val goldToCollect = JsonUtils.getPrimitive(json, "goldToCollect")?.asInt
            ?: 0
        val interest = JsonUtils.getPrimitive(json, "interest")?.asString
        val timeLeft = JsonUtils.getLong(json, "timeLeft")
        val isReady = JsonUtils.getPrimitive(json, "isReady")?.asBoolean ?: false
        val item = DepositsItem()
        item.id = id; item.type = type; item.dateTaken = dateTaken; item.goldDeposited = goldDeposited
        item.goldToCollect = goldToCollect; item.interest = interest; item.timeLeft = timeLeft; item.isReady = isReady
        return item
    }
}
