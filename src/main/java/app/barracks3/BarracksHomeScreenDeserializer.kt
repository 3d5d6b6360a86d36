/*
 * Reads the barracks home-screen reply into a BarracksHomeScreenEntity with three fields: training
 * count, barrack type and whether an upgrade is allowed. Each value is read independently, and a
 * missing key falls back to 0 or false.
 */
package app.barracks3

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity
import java.lang.reflect.Type

class BarracksHomeScreenDeserializer : EntityParser<BarracksHomeScreenEntity>() {
    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): BarracksHomeScreenEntity {
        // With an empty object the entity gets trainingCount 0, barrackType 0 and canUpgrade
        // false.
        val trainingCount = JsonUtils.getPrimitive(json, "trainingCount")?.asInt ?: 0
        val canUpgrade = JsonUtils.getPrimitive(json, "canUpgrade")?.asBoolean ?: false
        val barrackType = JsonUtils.getPrimitive(json, "barrackType")?.asInt ?: 0
        val entity = BarracksHomeScreenEntity()
        entity.trainingCount = trainingCount
        entity.barrackType = barrackType
        entity.canUpgrade = canUpgrade
        return entity
    }
}
