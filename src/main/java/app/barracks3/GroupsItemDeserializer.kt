/*
 * Converts one element of the recruit reply's groups array into a GroupsItem. The training and
 * unit limits are read here, and the group's own units array goes to RecruitUnitDeserializer,
 * which receives the recruit deserializer this converter holds.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem

/**
 * BarracksRecruitDeserializer creates one instance per groups array and passes itself in.
 */
internal class GroupsItemDeserializer(
    @JvmField val recruitDeserializer: BarracksRecruitDeserializer
) : JsonUtils.ElementConverter<GroupsItem> {

    override fun convert(element: JsonElement?): GroupsItem {
        val obj = element?.asJsonObject
        val group = GroupsItem()
        group.maxTrainings = JsonUtils.getInt(obj, "maxTrainings")
        // Apart from maxTrainings, which uses JsonUtils.getInt, each count defaults to 0 when its
        // key is missing.
        group.availableTrainings = JsonUtils.getPrimitive(obj, "availableTrainings")?.asInt ?: 0
        group.unitsPerTraining = JsonUtils.getPrimitive(obj, "unitsPerTraining")?.asInt ?: 0
        group.maxUnits = JsonUtils.getPrimitive(obj, "maxUnits")?.asInt ?: 0
        group.availableUnits = JsonUtils.getPrimitive(obj, "availableUnits")?.asInt ?: 0
        // The result is stored through `units!!` below, so a group whose units come back null
        // throws instead of being built.
        val units = JsonUtils.getArray(
            obj, "units", RecruitUnitDeserializer(recruitDeserializer)
        ) as Array<GroupsItem.UnitsItem>?
        group.units = units!!
        return group
    }
}
