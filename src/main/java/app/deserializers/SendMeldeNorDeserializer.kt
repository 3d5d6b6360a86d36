/*
 * Builds a SendMeldeNorEntity from a JSON object by reading scalar flags and counts plus three
 * typed arrays. Each array's elements are converted by an item deserializer that delegates to the
 * same Gson context passed in here. A missing boolean falls back to false, and a missing count
 * falls back to zero.
 */
package app.deserializers

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import java.lang.reflect.Type

class SendMeldeNorDeserializer : EntityParser<SendMeldeNorEntity>() {
    override fun createEntity(data: JsonObject, typeOfT: Type, context: JsonDeserializationContext): SendMeldeNorEntity {
        // An absent or null hasPalace field reads as false.
        val hasPalace = JsonUtils.getPrimitive(data, "hasPalace")?.asBoolean ?: false
        val availableDiamonds = JsonUtils.getLong(data, "availableDiamonds")
        // All three array reads share this context, so nested items use whatever adapters it has
        // registered.
        val ioItems = JsonUtils.getArray(data, "ioItems", ImperialItemDeserializer(context))
        val placeholdersIoItems = JsonUtils.getArray(data, "placeholdersIoItems", PlaceholderIoItemDeserializer(context))
        val meldeNor = JsonUtils.getArray(data, "meldeNor", MeldeNorItemDeserializer(context))
        // A missing min or max count becomes 0, so if both are absent the allowed range is 0 to 0.
        val minimumAmount = JsonUtils.getPrimitive(data, "minNumberOfMeldeNor")?.asInt ?: 0
        val maximumAmount = JsonUtils.getPrimitive(data, "maxNumberOfMeldeNor")?.asInt ?: 0
        // The constructor takes the min and max counts before meldeNor, unlike the read order
        // above, so keep this argument order when editing.
        return SendMeldeNorEntity(hasPalace, availableDiamonds, ioItems as Array<ImperialItem>?,
                placeholdersIoItems as Array<DeploymentEntity.PlaceholderIoItem>?, minimumAmount, maximumAmount,
                meldeNor as Array<SelectGeneralInDefenseEntity.MeldeNorItem>?)
    }
}
