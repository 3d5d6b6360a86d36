package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem

internal class RecruitUnitDeserializer(
    @JvmField val recruitDeserializer: BarracksRecruitDeserializer
) : JsonUtils.ElementConverter {

    override fun convert(element: JsonElement?): Serializable {
        val obj = element?.asJsonObject
        val id = JsonUtils.getString(obj, "id")
        val canTrain = JsonUtils.getPrimitive(obj, "canTrain")?.asBoolean ?: false
        val isSufficient = JsonUtils.getPrimitive(obj, "isSufficientResources")?.asBoolean ?: false
        // Each entry goes through the shared integer converter. Both the entries and the array
        // itself may be null.
        val insufficientTypes = JsonUtils.getArray(
                obj, "insufficientResourceTypes",
                JsonUtils.ElementConverter.Companion.integerConverter
        ) as Array<Int?>?
        val maxToTrain = JsonUtils.getPrimitive(obj, "maxToTrain")?.asInt ?: 0
        val maxFromProvince = JsonUtils.getPrimitive(obj, "maxFromProvince")?.asInt ?: 0
        val wood = JsonUtils.getLong(obj, "wood")
        val iron = JsonUtils.getLong(obj, "iron")
        val population = JsonUtils.getPrimitive(obj, "population")?.asInt ?: 0
        // trainingTimePerGroup is read as a float, while speed, pillageStrength and upkeep below
        // are doubles.
        val trainingTime = JsonUtils.getFloat(obj, "trainingTimePerGroup")
        val units = UnitsItem(
            id, canTrain, isSufficient, insufficientTypes, maxToTrain, maxFromProvince,
            wood, iron, population, trainingTime
        )
        // The remaining stats are set after construction, because the constructor only takes the
        // training and cost values.
        units.u(JsonUtils.getPrimitive(obj, "attack")?.asInt ?: 0)
        units.x(JsonUtils.getPrimitive(obj, "hitPoints")?.asInt ?: 0)
        units.B(JsonUtils.getDouble(obj, "speed"))
        units.v(JsonUtils.getPrimitive(obj, "carryingCapacity")?.asInt ?: 0)
        units.z(JsonUtils.getDouble(obj, "pillageStrength"))
        units.C(JsonUtils.getDouble(obj, "upkeep"))
        units.y(JsonUtils.getPrimitive(obj, "name")?.asString)
        units.w(JsonUtils.getPrimitive(obj, "description")?.asString)
        // A missing "requirements" array is passed on as null.
        val requirements = JsonUtils.getArray(
            obj, "requirements", RequirementsItemDeserializer()
        ) as Array<RequirementsItem>?
        units.A(requirements)
        return units
    }
}
