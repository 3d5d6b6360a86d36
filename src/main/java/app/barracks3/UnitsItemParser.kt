package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.GroupsItem
import org.pelrirel.android.v6.mvc.entity.barracks.SourceUnitsItem

/**
 * Converts one element of a group's "units" array into a GroupsItem.UnitsItem.
 */
class UnitsItemParser(val upgradeDeserializer: BarracksUpgradeDeserializer) : JsonUtils.ElementConverter {

    override fun convert(element: JsonElement?): Serializable {
        val p = element?.asJsonObject

        // These constructor arguments are positional, so their order must match UnitsItem.
        // insufficientResourceTypes is read as integers, and sourceUnits goes through
        // SourceUnitsItemParser.
        val unitsItem = GroupsItem.UnitsItem(
            JsonUtils.parseString(p, "id"),
            JsonUtils.getPrimitive(p, "canUpgrade")?.asBoolean ?: false,
            JsonUtils.getPrimitive(p, "isSufficientResources")?.asBoolean ?: false,
            JsonUtils.parseArray(p, "insufficientResourceTypes", JsonUtils.ElementConverter.integerConverter) as Array<Int>,
            JsonUtils.getPrimitive(p, "maxToUpgrade")?.asInt ?: 0,
            JsonUtils.getPrimitive(p, "maxFromProvince")?.asInt ?: 0,
            JsonUtils.getFloat(p, "trainingTimePerGroup"),
            JsonUtils.parseArray(p, "sourceUnits", SourceUnitsItemParser()) as Array<SourceUnitsItem>
        )

        // The unit stats are not constructor parameters, so they are set afterwards. Absent
        // integers become 0 and absent strings stay null.
        unitsItem.apply {

            attack = JsonUtils.getPrimitive(p, "attack")?.asInt ?: 0
            hitPoints = JsonUtils.getPrimitive(p, "hitPoints")?.asInt ?: 0
            speed = JsonUtils.getDouble(p, "speed")
            carryingCapacity = JsonUtils.getPrimitive(p, "carryingCapacity")?.asInt ?: 0
            pillageStrength = JsonUtils.getDouble(p, "pillageStrength")
            name = JsonUtils.getPrimitive(p, "name")?.asString
            description = JsonUtils.getPrimitive(p, "description")?.asString
            upkeep = JsonUtils.getDouble(p, "upkeep")
        }

        return unitsItem
    }

}
