/*
 * Converts one element of a group's units array into a recruit UnitsItem. It is called by
 * GroupsItemDeserializer for each unit. It reads training eligibility, cost, combat statistics and
 * display text, then passes the unit's requirements array to RequirementsItemDeserializer. Values
 * are gathered into locals first and then copied onto a new UnitsItem.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem

internal class RecruitUnitDeserializer(
    @JvmField val recruitDeserializer: BarracksRecruitDeserializer
) : JsonUtils.ElementConverter<UnitsItem> {

    override fun convert(element: JsonElement?): UnitsItem {
        val obj = element?.asJsonObject
        // The id is read with getString, unlike name and description further down, which use
        // getPrimitive and stay null when missing.
        val id = JsonUtils.getString(obj, "id")
        val canTrain = JsonUtils.getPrimitive(obj, "canTrain")?.asBoolean ?: false
        val isSufficient = JsonUtils.getPrimitive(obj, "isSufficientResources")?.asBoolean ?: false
        // Each element goes through the shared integerConverter. The cast keeps both the array and
        // its elements nullable, so gaps are stored as they come.
        val insufficientTypes = JsonUtils.getArray(
                obj, "insufficientResourceTypes",
                JsonUtils.ElementConverter.integerConverter
        ) as Array<Int?>?
        val maxToTrain = JsonUtils.getPrimitive(obj, "maxToTrain")?.asInt ?: 0
        // maxToTrain and maxFromProvince are separate limits, and each defaults to 0 on its own.
        val maxFromProvince = JsonUtils.getPrimitive(obj, "maxFromProvince")?.asInt ?: 0
        // The costs use two numeric types: wood and iron are Long here, while population is an Int
        // with a default of 0.
        val wood = JsonUtils.getLong(obj, "wood")
        val iron = JsonUtils.getLong(obj, "iron")
        val population = JsonUtils.getPrimitive(obj, "population")?.asInt ?: 0
        // trainingTimePerGroup is kept as the text the screens format.
        val trainingTime = JsonUtils.getString(obj, "trainingTimePerGroup")
        val units = UnitsItem()
        units.id = id; units.canTrain = canTrain; units.isSufficientResources = isSufficient
        units.insufficientResourceTypes = insufficientTypes; units.maxToTrain = maxToTrain
        units.maxFromProvince = maxFromProvince; units.wood = wood; units.iron = iron
        units.population = population; units.trainingTimePerGroup = trainingTime
        // attack, hitPoints and carryingCapacity default to 0. speed, pillageStrength and upkeep
        // are read as doubles through getDouble, so fractional values are kept.
        units.attack = JsonUtils.getPrimitive(obj, "attack")?.asInt ?: 0
        units.hitPoints = JsonUtils.getPrimitive(obj, "hitPoints")?.asInt ?: 0
        units.speed = JsonUtils.getDouble(obj, "speed")
        units.carryingCapacity = JsonUtils.getPrimitive(obj, "carryingCapacity")?.asInt ?: 0
        units.pillageStrength = JsonUtils.getDouble(obj, "pillageStrength")
        units.upkeep = JsonUtils.getDouble(obj, "upkeep")
        units.name = JsonUtils.getPrimitive(obj, "name")?.asString
        units.description = JsonUtils.getPrimitive(obj, "description")?.asString
        // Each requirement element becomes a RequirementsItem. The nullable cast lets a unit
        // without requirements be stored with null.
        val requirements = JsonUtils.getArray(
            obj, "requirements", RequirementsItemDeserializer()
        ) as Array<RequirementsItem>?
        units.requirements = requirements
        return units
    }
}
