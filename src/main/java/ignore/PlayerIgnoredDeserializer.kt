/*
 * Builds a PlayerIgnoredEntity from the isSuccessful and message primitives of a JSON object,
 * filling in defaults where either field is absent.
 */
package ignore

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity

class PlayerIgnoredDeserializer : EntityParser<BaseEntity>() {

    override fun createEntity(json: JsonObject?, type: Type?, context: JsonDeserializationContext?): BaseEntity {
        val successPrimitive: JsonPrimitive? = JsonUtils.getPrimitive(json, "isSuccessful")
        // A missing or null isSuccessful field counts as false, so the entity reports failure
        // instead of throwing.
        val isSuccessful: Boolean = successPrimitive?.asBoolean ?: false
        val messagePrimitive: JsonPrimitive? = JsonUtils.getPrimitive(json, "message")
        // A missing or null message field reads as an empty string.
        val message: String = messagePrimitive?.asString ?: ""
        return PlayerIgnoredEntity(isSuccessful, message)
    }
}
