/*
 * Builds a BarracksRecruitEntity from a recruit reply in three levels. Top-level flags and an
 * optional availableResources block are read here. The groups array goes to
 * GroupsItemDeserializer, which hands each group's units to RecruitUnitDeserializer, which in turn
 * hands each unit's requirements to RequirementsItemDeserializer. This deserializer instance is
 * passed down the group and unit converters.
 */
package app.barracks3

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.AvailableResources
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem
import java.lang.reflect.Type

/**
 * Creates the recruit pojo from the json.
 */
class BarracksRecruitDeserializer : EntityParser<BarracksRecruitEntity>() {
    /**
     * Reads scalars first, then the resources block, then the groups. Each piece is set on the
     * entity as soon as it is built.
     */
    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): BarracksRecruitEntity {

        val barrackType = JsonUtils.getPrimitive(json, "barrackType")?.asInt ?: 0
        val isUnderAttack = JsonUtils.getPrimitive(json, "isUnderAttack")?.asBoolean ?: false
        val hasHappynessPenalty = JsonUtils.getPrimitive(json, "hasHappynessPenalty")?.asBoolean ?: false
        val additionalHappynessPenalty = JsonUtils.getPrimitive(json, "additionalHappynessPenalty")?.asInt ?: 0

        val entity = BarracksRecruitEntity()
        entity.barrackType = barrackType
        entity.isUnderAttack = isUnderAttack

        // json.get returns null for a missing key, so the safe call skips the block. A present
        // value that is not an object makes asJsonObject throw.
        val jsonObject = json.get("availableResources")?.asJsonObject
        // availableResources stays null unless the block exists. That lets an absent block be told
        // apart from one whose amounts are all zero.
        var availableResources: AvailableResources? = null
        if (jsonObject != null) {
            availableResources = AvailableResources()
            availableResources.wood = JsonUtils.getLong(jsonObject, "wood")
            availableResources.iron = JsonUtils.getLong(jsonObject, "iron")
            availableResources.gold = JsonUtils.getLong(jsonObject, "gold")
            // wood, iron and gold are read as Long, but population is an Int that defaults to 0.
            availableResources.population = JsonUtils.getPrimitive(jsonObject, "population")?.asInt ?: 0
        }
        entity.availableResources = availableResources

        // `this` is handed to GroupsItemDeserializer so it can forward it to
        // RecruitUnitDeserializer. The nullable cast allows groups to be null on the entity.
        val groups = JsonUtils.getArray(json, "groups", GroupsItemDeserializer(this)) as Array<GroupsItem>?
        entity.groups = groups

        return entity
    }

}
