/*
 * Turns one element of the returning-missions array into a Mission built from totalArmyCount and
 * timeLeft, the same fields the going parser reads.
 */
package app.adapters

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.Mission
import java.io.Serializable

class ReturningMissionParser : JsonUtils.ElementConverter<Mission> {

    override fun convert(element: JsonElement?): Mission {
        val missionElementObj = element?.asJsonObject
        val totalArmyCount = JsonUtils.getInt(missionElementObj, "totalArmyCount")
        val timeLeft = JsonUtils.getLong(missionElementObj, "timeLeft")
        return Mission(totalArmyCount, timeLeft)
    }
}
