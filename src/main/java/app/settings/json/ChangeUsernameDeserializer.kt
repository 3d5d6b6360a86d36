package app.settings.json

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity

/**
 * Builds a ChangeUsernameEntity. A missing "price" gives 0, a missing "currentName" gives null,
 * and a missing "rights" gives false.
 */
class ChangeUsernameDeserializer : EntityParser() {
    override fun createEntity(
        obj: JsonObject,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BaseEntity {
        val availableDiamonds = JsonUtils.getLong(obj, "availableDiamonds")
        // The names are read only when both keys exist. If either is missing, both stay null.
        val containsOldAndNewName =
            obj.members.containsKey("oldName") && obj.members.containsKey("newName")
        // -1 when the key is absent. 0 when the key is present but getPrimitive yields null.
        val changeNameStatus =
            if (obj.members.containsKey("changeNameStatus")) JsonUtils.getPrimitive(
                obj,
                "changeNameStatus"
            )?.asInt ?: 0 else -1
        val oldName = if (containsOldAndNewName) JsonUtils.getPrimitive(
            obj,
            "oldName"
        )?.asString else null
        val newName = if (containsOldAndNewName) JsonUtils.getPrimitive(
            obj,
            "newName"
        )?.asString else null
        return ChangeUsernameEntity(
            availableDiamonds,
            if (JsonUtils.getPrimitive(obj, "price") != null) JsonUtils.getPrimitive(
                obj,
                "price"
            )!!.asInt else 0,
            if (JsonUtils.getPrimitive(obj, "currentName") != null) JsonUtils.getPrimitive(
                obj,
                "currentName"
            )!!.asString else null,
            JsonUtils.getPrimitive(obj, "rights") != null && JsonUtils.getPrimitive(
                obj,
                "rights"
            )!!.asBoolean,
            JsonUtils.getLong(obj, "timeLeft"),
            changeNameStatus,
            oldName, newName
        )
    }
}
