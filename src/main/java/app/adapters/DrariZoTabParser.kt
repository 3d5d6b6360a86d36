/*
 * Builds a DrariZoTabEntity from JSON. holdingNumber becomes the mission slot count, and the
 * optional missions object supplies the going and returning arrays, each converted element by
 * element by its own Mission parser. Any missing key leaves its array null.
 */
package app.adapters

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.Mission
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.DrariZoTabEntity
import java.lang.reflect.Type

class DrariZoTabParser : EntityParser<DrariZoTabEntity>() {
    override fun createEntity(json: JsonObject?, type: Type?, context: JsonDeserializationContext?): DrariZoTabEntity {
        var missionSlots = 0
        var goingMissions: Array<Mission>? = null
        var returningMissions: Array<Mission>? = null

        // A missing or null holdingNumber gives 0 slots.
        JsonUtils.getPrimitive(json, "holdingNumber")?.asInt.let {
            missionSlots = when (it) {
                null -> 0
                else -> it
            }
        }

        // json must be non-null here, or the non-null assertion throws; a missing missions key
        // leaves both arrays null.
        json!!.get("missions")?.asJsonObject?.let {
            if (it.has("going")) {
                goingMissions = JsonUtils.convertArray(it.get("going").asJsonArray, GoingMissionParser()) as Array<Mission>?
            }
            if (it.has("returning")) {
                returningMissions = JsonUtils.convertArray(it.get("returning").asJsonArray, ReturningMissionParser()) as Array<Mission>?
            }
        }

        return DrariZoTabEntity(missionSlots, goingMissions, returningMissions)
    }
}
