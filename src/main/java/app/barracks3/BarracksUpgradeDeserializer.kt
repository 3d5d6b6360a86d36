/*
 * Turns the barracks upgrade JSON into a BarracksUpgradeEntity. It reads an optional
 * availableResources object, the barrackType, and a groups array. GroupsItemParser builds each
 * group element and uses UnitsItemParser and SourceUnitsItemParser for the nested arrays.
 */
package app.barracks3

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.AvailableResources
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem

class BarracksUpgradeDeserializer : EntityParser<BarracksUpgradeEntity>() {

    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BarracksUpgradeEntity {

        val entity = BarracksUpgradeEntity()

        // Available Resources
        val resources = json.get("availableResources")?.asJsonObject
        // availableResources is null when the key is absent. wood, iron and gold are read as
        // longs, and population as an int that defaults to 0.
        var availableResources: AvailableResources? = null
        if (resources != null) {
            availableResources = AvailableResources().apply {
                wood = JsonUtils.getLong(resources, "wood")
                iron = JsonUtils.getLong(resources, "iron")
                gold = JsonUtils.getLong(resources, "gold")
                population = JsonUtils.getPrimitive(resources, "population")?.asInt ?: 0
            }
        }
        entity.availableResources = availableResources

        entity.apply {
            barrackType = JsonUtils.getPrimitive(json, "barrackType")?.asInt ?: 0
            // this@BarracksUpgradeDeserializer is needed because inside apply, this is the entity.
            // The deserializer instance is handed to GroupsItemParser and then on to each
            // UnitsItemParser.
            groups = JsonUtils.getArray(json, "groups", GroupsItemParser(this@BarracksUpgradeDeserializer)) as Array<GroupsItem>
            }

        return entity
    }
}
