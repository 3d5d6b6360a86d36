/*
 * Builds a BarbarianThreatEntity from a threat reply: an overall attack percent plus one
 * HoldingThreatData per element of the holdings array. HoldingThreatItemParser handles each
 * element, and this class only gathers its results.
 */
package app.barbarian.parsing

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity.HoldingThreatData
import java.lang.reflect.Type

class BarbarianThreatDeserializer : EntityParser<BarbarianThreatEntity>() {

    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BarbarianThreatEntity {
        // A missing attackPercent gives 0.
        val attackPercent = JsonUtils.getPrimitive(json, "attackPercent")?.asInt ?: 0
        // The cast is to a non-null array, so a null result from getArray would fail here. The
        // holdings list is therefore treated as required.
        val holdings = JsonUtils.getArray(
            json,
            "holdings",
            HoldingThreatItemParser()
        ) as Array<HoldingThreatData>
        val entity = BarbarianThreatEntity()
        entity.attackPercent = attackPercent
        entity.holdings = holdings
        return entity
    }
}
