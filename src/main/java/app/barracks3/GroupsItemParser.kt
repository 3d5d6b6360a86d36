/*
 * Builds one GroupsItem of the barracks upgrade data from a JSON object. It reads the capacity
 * counts for trainings and units, then its units array, converting each element with a
 * UnitsItemParser that receives the same deserializer.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem

class GroupsItemParser(val upgradeDeserializer: BarracksUpgradeDeserializer) : JsonUtils.ElementConverter<GroupsItem> {

    override fun convert(element: JsonElement?): GroupsItem {
        val p = element?.asJsonObject

        val groupsItem = GroupsItem()
        // maxTrainings uses getInt, while the other four counts default to 0 through getPrimitive.
        groupsItem.maxTrainings = JsonUtils.getInt(p, "maxTrainings")
        groupsItem.availableTrainings = JsonUtils.getPrimitive(p, "availableTrainings")?.asInt ?: 0
        groupsItem.unitsPerTraining = JsonUtils.getPrimitive(p, "unitsPerTraining")?.asInt ?: 0
        groupsItem.maxUnits = JsonUtils.getPrimitive(p, "maxUnits")?.asInt ?: 0
        groupsItem.availableUnits = JsonUtils.getPrimitive(p, "availableUnits")?.asInt ?: 0

        //Handle Units Array
        val groupsUnitsItems = JsonUtils.getArray(
            p,
            "units",
            UnitsItemParser(upgradeDeserializer)
        ) as Array<GroupsItem.UnitsItem>
        groupsItem.units = groupsUnitsItems

        return groupsItem
    }

}
