/*
 * Reads one JSON object into a PelveTorArmyEntity.ArmyItem for the army array that
 * ElvetorEntityDeserializer builds. Integer fields read through getPrimitive fall back to 0 when
 * absent, while speed, pillageStrength and upkeep come from JsonUtils.getDouble. The free and paid
 * revival blocks are parsed only when their key exists, using the companion helper
 * ElvetorEntityDeserializer.parseRevivalInfo.
 */
package app.json.deserializers

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity

/**
 * Converts one JSON object into a PelveTorArmyEntity.ArmyItem; missing numeric fields become 0.
 */
class ArmyItemDeserializer : JsonUtils.ElementConverter<PelveTorArmyEntity.ArmyItem> {
    override fun convert(element: JsonElement?): PelveTorArmyEntity.ArmyItem? {
        val jsonObject = element?.asJsonObject
        val armyItem = PelveTorArmyEntity.ArmyItem()
        armyItem.type = JsonUtils.getString(jsonObject, "type")
        // A null element arrives here as a null object, so this fails with a NullPointerException.
        // The key set is read once and reused by the optional-block checks below.
        val keys = jsonObject!!.keySet()
        armyItem.name = JsonUtils.getPrimitive(jsonObject, "name")?.asString
        armyItem.description = JsonUtils.getPrimitive(jsonObject, "description")?.asString
        armyItem.count = JsonUtils.getPrimitive(jsonObject, "count")?.asInt ?: 0
        armyItem.attack = JsonUtils.getPrimitive(jsonObject, "attack")?.asInt ?: 0
        armyItem.hitPoints = JsonUtils.getPrimitive(jsonObject, "hitPoints")?.asInt ?: 0
        armyItem.speed = JsonUtils.getDouble(jsonObject, "speed")
        armyItem.carryingCapacity = JsonUtils.getPrimitive(jsonObject, "carryingCapacity")?.asInt ?: 0
        armyItem.pillageStrength = JsonUtils.getDouble(jsonObject, "pillageStrength")
        armyItem.upkeep = JsonUtils.getDouble(jsonObject, "upkeep")
        // Checking the key first matters because parseRevivalInfo reads the nested object without
        // a presence check.
        if (keys.contains("free")) armyItem.free =
            ElvetorEntityDeserializer.parseRevivalInfo(jsonObject, "free")
        if (keys.contains("paid")) armyItem.paid =
            ElvetorEntityDeserializer.parseRevivalInfo(jsonObject, "paid")
        // ge is assigned only when the key is present, so an absent key leaves the value the
        // ArmyItem constructor set.
        if (keys.contains("ge")) armyItem.ge = JsonUtils.getPrimitive(jsonObject, "ge")?.asInt ?: 0
        return armyItem
    }
}
