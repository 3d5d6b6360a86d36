/*
 * Builds one general's skill from a JSON object by filling a fresh SkillsItem through its setters.
 * DorviDexAttackAdapter uses it for the general's skills array.
 */
package app.parser

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity

class SkillsItemAdapter : JsonUtils.ElementConverter<RalleNexGeneralsEntity.General.SkillsItem> {
    override fun convert(element: JsonElement?): RalleNexGeneralsEntity.General.SkillsItem {
        val jsonObject = element?.asJsonObject
        val skillsItem = RalleNexGeneralsEntity.General.SkillsItem()
        // Only id goes through getInt. level falls back to 0, and name, description and bonus stay
        // null when absent.
        skillsItem.setId(JsonUtils.getInt(jsonObject, "id"))
        skillsItem.setLevel(JsonUtils.getPrimitive(jsonObject, "level")?.asInt ?: 0)
        skillsItem.setName(JsonUtils.getPrimitive(jsonObject, "name")?.asString)
        skillsItem.setDescription(JsonUtils.getPrimitive(jsonObject, "description")?.asString)
        skillsItem.setBonus(JsonUtils.getPrimitive(jsonObject, "bonus")?.asString)
        return skillsItem
    }
}
