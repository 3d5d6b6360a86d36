package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem

/**
 * Converts one element of a unit's "sourceUnits" array into a SourceUnitsItem.
 */
class SourceUnitsItemParser : JsonUtils.ElementConverter<SourceUnitsItem> {

    override fun convert(element: JsonElement?): SourceUnitsItem {
        val p = element?.asJsonObject

        // Wood and iron are read as longs, and maxAvailable defaults to 0. The stat fields have
        // the same defaults as in UnitsItemParser.
        val sourceUnitsItem = SourceUnitsItem()
        sourceUnitsItem.apply {
            wood = JsonUtils.getLong(p, "wood")
            iron = JsonUtils.getLong(p, "iron")
            id = JsonUtils.getString(p, "id")
            maxAvailable = JsonUtils.getPrimitive(p, "maxAvailable")?.asInt ?: 0
            //attack power level of unit
            attack = JsonUtils.getPrimitive(p, "attack")?.asInt ?: 0
            //hit points of the unit
            hitPoints = JsonUtils.getPrimitive(p, "hitPoints")?.asInt ?: 0
            //speed of the unit on map
            speed = JsonUtils.getDouble(p, "speed")
            //carryingCapacity
            carryingCapacity = JsonUtils.getPrimitive(p, "carryingCapacity")?.asInt ?: 0
            //upkeep
            upkeep = JsonUtils.getDouble(p, "upkeep")
            //pillageStrength
            pillageStrength = JsonUtils.getDouble(p, "pillageStrength")
            //Troop name
            name = JsonUtils.getPrimitive(p, "name")?.asString
            //Troop description
            description = JsonUtils.getPrimitive(p, "description")?.asString
        }

        return sourceUnitsItem
    }

}
