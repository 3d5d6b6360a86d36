/*
 * Builds one UnitsItem of a barracks upgrade group from a JSON object. It reads upgrade
 * eligibility, resource shortfall codes, limits, training time, the units it can be upgraded from,
 * and its combat and transport stats.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem

class UnitsItemParser(val upgradeDeserializer: BarracksUpgradeDeserializer) : JsonUtils.ElementConverter<GroupsItem.UnitsItem> {

    override fun convert(element: JsonElement?): GroupsItem.UnitsItem {
        // When element is null, p is null and is still passed to every JsonUtils call.
        val p = element?.asJsonObject

        // insufficientResourceTypes is read as integers, and sourceUnits goes through
        // SourceUnitsItemParser. Absent integers become 0 and absent strings stay null.
        val unitsItem = GroupsItem.UnitsItem()
        unitsItem.apply {
            id = JsonUtils.getString(p, "id")
            canUpgrade = JsonUtils.getPrimitive(p, "canUpgrade")?.asBoolean ?: false
            isSufficientResources = JsonUtils.getPrimitive(p, "isSufficientResources")?.asBoolean ?: false
            // Both arrays are cast to nullable array types, unlike the groups and units arrays in
            // the other parsers. A new SourceUnitsItemParser is created for each unit.
            insufficientResourceTypes = JsonUtils.getArray(p, "insufficientResourceTypes", JsonUtils.ElementConverter.integerConverter) as Array<Int>?
            maxToUpgrade = JsonUtils.getPrimitive(p, "maxToUpgrade")?.asInt ?: 0
            maxFromProvince = JsonUtils.getPrimitive(p, "maxFromProvince")?.asInt ?: 0
            // trainingTimePerGroup is kept as a string and is not parsed to a number.
            trainingTimePerGroup = JsonUtils.getString(p, "trainingTimePerGroup")
            sourceUnits = JsonUtils.getArray(p, "sourceUnits", SourceUnitsItemParser()) as Array<SourceUnitsItem>?

            attack = JsonUtils.getPrimitive(p, "attack")?.asInt ?: 0
            hitPoints = JsonUtils.getPrimitive(p, "hitPoints")?.asInt ?: 0
            // speed, pillageStrength and upkeep are doubles, while attack, hitPoints and
            // carryingCapacity default to 0.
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
