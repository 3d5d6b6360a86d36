/*
 * Builds a ChangeUsernameEntity from a Gson JsonObject. Each field is read through JsonUtils, and
 * a default is used when the primitive comes back null.
 */
package app.settings.json

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity

class ChangeUsernameDeserializer : EntityParser<ChangeUsernameEntity>() {
    override fun createEntity(
        obj: JsonObject,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChangeUsernameEntity {
        val entity = ChangeUsernameEntity()
        entity.setDiamonds(JsonUtils.getLong(obj, "availableDiamonds"))
        entity.setPrice(JsonUtils.getPrimitive(obj, "price")?.asInt ?: 0)
        entity.setCurrentUsername(JsonUtils.getPrimitive(obj, "currentName")?.asString)
        entity.setChangeAvailable(JsonUtils.getPrimitive(obj, "rights")?.asBoolean ?: false)
        entity.setRemainingTime(JsonUtils.getLong(obj, "timeLeft"))
        // Status is -1 when the key is absent, and 0 when it is present but getPrimitive gives
        // null. Callers can then tell a missing status from a zero one.
        entity.setStatus(
            if (obj.has("changeNameStatus")) JsonUtils.getPrimitive(obj, "changeNameStatus")?.asInt ?: 0 else -1
        )
        // The names are set only as a pair; if either key is missing, both stay unset.
        if (obj.has("oldName") && obj.has("newName")) {
            entity.setOldName(JsonUtils.getPrimitive(obj, "oldName")?.asString)
            entity.setNewName(JsonUtils.getPrimitive(obj, "newName")?.asString)
        }
        return entity
    }
}
