/*
 * Converts one JSON object into an inventory Chest holding a categoryId, an optional description
 * and an optional Resource built from the resources object.
 */
package api.parsers.offers

import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Chest
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Resource
import app.json.JsonUtils
import java.io.Serializable

class ChestDeserializer : JsonUtils.ElementConverter<Chest> {

    override fun convert(jsonElement: JsonElement?): Chest {
        val jo = jsonElement?.asJsonObject
        val chest = Chest()
        chest.categoryId = JsonUtils.getInt(jo, "categoryId")
        chest.description = JsonUtils.getPrimitive(jo, "description")?.asString
        // jo!! throws when the element was null. A missing resources key leaves joResources null,
        // but a JSON null there makes asJsonObject throw.
        val joResources = jo!!.get("resources")?.asJsonObject
        var resource: Resource? = null
        if (joResources != null) {
            resource = Resource()
            // Each missing resource field defaults to 0, so {"wood":5} gives wood 5 and iron,
            // stone and gold 0.
            resource.wood = JsonUtils.getPrimitive(joResources, "wood")?.asInt
                ?: 0
            resource.iron = JsonUtils.getPrimitive(joResources, "iron")?.asInt
                ?: 0
            resource.stone = JsonUtils.getPrimitive(joResources, "stone")?.asInt
                ?: 0
            resource.gold = JsonUtils.getPrimitive(joResources, "gold")?.asInt
                ?: 0
        }
        // Without a resources object the chest keeps a null Resource rather than one with all
        // zeros.
        chest.resources = resource
        return chest
    }
}
