/*
 * Reads a standalone package JSON object into a LorleZoPackage; packageId, intentionId and
 * intention each become null when they read as null.
 */
package lorlezo

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage

class LorleZoPackageParser : EntityParser<BaseEntity>() {
    override fun createEntity(element: JsonObject?, pType: Type?, context: JsonDeserializationContext?): BaseEntity {
        val packageId: String? = JsonUtils.getPrimitive(element,"packageId")?.asString

        val packageIntensionId: String? = JsonUtils.getPrimitive(element,"intentionId")?.asString

        val packageIntension: String? = JsonUtils.getPrimitive(element,"intention")?.asString

        // The intention id is passed before the intention text, matching the packages built inside
        // the tab parsers.
        return LorleZoPackage(packageId, packageIntensionId, packageIntension)
    }
}
