/*
 * Builds a BarracksDisbandEntity from a disband reply. The province population is read directly,
 * and each element of the units array is handed to UnitsItemDeserializer. Both results are then
 * set on a fresh entity.
 */
package app.barracks3

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity.UnitsItem
import java.lang.reflect.Type

class BarracksDisbandDeserializer : EntityParser<BarracksDisbandEntity>() {

    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): BarracksDisbandEntity {
        // A missing provincePopulation gives 0.
        val provincePopulation = JsonUtils.getPrimitive(json, "provincePopulation")?.asInt ?: 0
        // The nullable cast lets getArray's result be stored as it is, so units may be null on the
        // entity.
        val units = JsonUtils.getArray(
                json, "units", UnitsItemDeserializer()
        ) as Array<UnitsItem>?
        val entity = BarracksDisbandEntity()
        entity.units = units
        entity.provincePopulation = provincePopulation
        return entity
    }
}
