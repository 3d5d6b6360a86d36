/*
 * Builds a LorleZoRewardsTabEntity from a JSON object, setting each field only when its key is
 * present, so absent keys leave the entity's defaults. The army object is read field by field into
 * one ImperialItem. The resources map is deserialized through the context and flattened into an
 * array of its values. The items array goes through ImperialItemDeserializer, and isClaimed
 * becomes a boolean.
 */
package lorlezo

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoRewardsTabEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import app.json.EntityParser
import app.json.JsonUtils

class LorleZoRewardsTabEntityParser : EntityParser<BaseEntity>() {

    override fun createEntity(
        rootObject: JsonObject,
        classOfT: Type,
        context: JsonDeserializationContext
    ): BaseEntity {
        val lorleZoRewardsTabEntity = LorleZoRewardsTabEntity()
        // The map is used only for containsKey checks; the values themselves are read back from
        // rootObject.
        val rootObjectMembers =
            rootObject.asMap()

        if (rootObjectMembers.containsKey("army")) {
            // The army value must be a JSON object; a null or primitive value makes asJsonObject
            // throw IllegalStateException.
            val army = rootObject["army"].asJsonObject
            val imperialItem = ImperialItem()
            // When getPrimitive yields null, type falls back to 0 while image, group and
            // quantityVisual stay null.
            imperialItem.type = JsonUtils.getPrimitive(army, "type")?.asInt ?: 0
            imperialItem.image = JsonUtils.getPrimitive(army, "image")?.asString
            imperialItem.group = JsonUtils.getPrimitive(army, "group")?.asString
            imperialItem.quantityVisual =
                JsonUtils.getPrimitive(
                    army,
                    "quantityVisual"
                )?.asString
            lorleZoRewardsTabEntity.setArmy(imperialItem)
        }
        if (rootObjectMembers.containsKey("resources")) {
            val deserializeTyped =
                JsonUtils.deserializeTyped<java.io.Serializable>(
                    context,
                    rootObject,
                    "resources",
                    object : TypeToken<Map<String, ImperialItem>>() {}
                )
            val resources = deserializeTyped as Map<String, ImperialItem>
            // Each map value is copied into a new ImperialItem and only group, type, image and
            // quantityVisual carry over; the map keys are discarded.
            val tmpList = mutableListOf<ImperialItem>()
            resources.values.forEach { imperialItem ->
                tmpList.add(ImperialItem().apply {
                    group = imperialItem.group
                    type = imperialItem.type
                    image = imperialItem.image
                    quantityVisual = imperialItem.quantityVisual
                })
            }
            lorleZoRewardsTabEntity.setResources(tmpList.toTypedArray())
        }
        if (rootObjectMembers.containsKey("items")) {
            lorleZoRewardsTabEntity.setItems(
                JsonUtils.getArray(
                    rootObject,
                    "items",
                    ImperialItemDeserializer(context)
                ) as Array<ImperialItem>
            )
        }
        // When getPrimitive returns null the flag is set to false; when the key is absent,
        // setClaimed is not called at all.
        if (rootObjectMembers.containsKey("isClaimed")) {
            lorleZoRewardsTabEntity.setClaimed(
                JsonUtils.getPrimitive(rootObject, "isClaimed")?.asBoolean ?: false
            )
        }
        return lorleZoRewardsTabEntity
    }
}
