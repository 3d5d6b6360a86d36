/*
 * Builds a ZalviRelEntity from a JSON object by reading timeLeft, items, description and
 * availableDiamonds, with each element of items converted by ImperialItemDeserializer.
 */
package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity
import java.lang.reflect.Type

class ZalviRelDeserializer: EntityParser<ZalviRelEntity>() {
    override fun createEntity(
        jsonObject: JsonObject, param: Type, context: JsonDeserializationContext
    ): ZalviRelEntity {
        val timeLeft = JsonUtils.getLong(jsonObject, "timeLeft")
        val items = JsonUtils.getArray(jsonObject, "items", ImperialItemDeserializer(context))
             as Array<ImperialItem>?
        val description = JsonUtils.getPrimitive(jsonObject, "description")?.asString
        var availableDiamonds = JsonUtils.getLong(jsonObject, "availableDiamonds")
        return ZalviRelEntity(timeLeft, items, description!!, availableDiamonds)
    }

}
