/*
 * Builds a PlayerIgnoredEntity from a JSON object by reading its isSuccessful flag and message
 * text through JsonHelper. The type and context arguments are not used, so the result does not
 * depend on them.
 */
package player

import app.gson.EntityDeserializer
import app.gson.JsonHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity

class PlayerIgnoredDeserializer : EntityDeserializer() {
    override fun deserialize(json: JsonObject, type: Type?, context: JsonDeserializationContext?): BaseEntity {
        return PlayerIgnoredEntity(JsonHelper.parseBoolean(json, "isSuccessful"),
                JsonHelper.parseString(json, "message"))
    }

}
