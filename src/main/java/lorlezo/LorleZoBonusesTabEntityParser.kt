/*
 * Builds a LorleZoBonusesTabEntity from a JSON object that holds a "levels" map and a "selected"
 * index, which defaults to 0 when it reads as null.
 */
package lorlezo

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.gson.alliance.premium.LevelsTypeToken
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoBonusesTabEntity

class LorleZoBonusesTabEntityParser : EntityParser<BaseEntity>() {

    override fun createEntity(
        element: JsonObject?,
        pType: Type?,
        context: JsonDeserializationContext?,
    ): BaseEntity {
        // levels is read through LevelsTypeToken and cast to a map; it is required, so a missing
        // value fails at the !! below.
        val levels = JsonUtils.deserializeTyped<java.io.Serializable>(context,element,"levels",LevelsTypeToken()) as Map<*, *>?

        val selected = JsonUtils.getPrimitive(element,"selected")?.asInt ?: 0

        return LorleZoBonusesTabEntity(levels!!,selected)
    }
}
