/*
 * Builds a ValdaRixEntity from its JSON object: the era end, an activation flag, a bonuses block,
 * optional missed resources, an offer and a derived list of bonus items. The "bonuses" object is
 * read twice: once into the ValdaRixBonuses value and again to build the item list, so both use
 * the same four numbers. Missing bonus numbers mostly default to 0, and missing missed resources
 * default to all zeros. The era end and the three offer strings are required and unwrapped with
 * !!.
 */
package app.valdaRix

import app.valdarix.ValdaRixBonusItem
import app.valdarix.ValdaRixBonuses
import app.valdarix.ValdaRixOffer
import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity

class ValdaRixDeserializer : EntityParser<ValdaRixEntity>() {
    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): ValdaRixEntity {
        val eraEnd = JsonUtils.getPrimitive(json, "eraEnd")?.asString
        // A missing "isActivated" counts as false.
        val isActivated = JsonUtils.getPrimitive(json, "isActivated")?.asBoolean ?: false
        val jsonObject = json.getAsJsonObject("bonuses")
        val int = JsonUtils.getInt(jsonObject, "developmentsPrice")
        val production = JsonUtils.getPrimitive(jsonObject, "production")?.asInt ?: 0
        val population = JsonUtils.getPrimitive(jsonObject, "population")?.asInt ?: 0
        val army = JsonUtils.getPrimitive(jsonObject, "army")?.asInt ?: 0
        val bonuses = ValdaRixBonuses(int, production, population, army)
        // Stays at four zeros when "missedResources" is absent, so this value is never null.
        var missedResources = app.valdarix.ShapeStyle(0L, 0L, 0L, 0L)
        if(json.getAsJsonObject("missedResources") != null){
            val jsonObject2 = json.getAsJsonObject("missedResources")
            val wood = JsonUtils.getLong(jsonObject2, "wood")
            val iron = JsonUtils.getLong(jsonObject2, "iron")
            val gold = JsonUtils.getLong(jsonObject2, "gold")
            val stone = JsonUtils.getLong(jsonObject2, "stone")
            missedResources = app.valdarix.ShapeStyle(wood, iron, stone, gold)
        }

        val jsonObject3 = json.getAsJsonObject("offer")
        val packageId = JsonUtils.getString(jsonObject3, "packageId")
        val intentionId = JsonUtils.getPrimitive(jsonObject3, "intentionId")?.asString
        val intention = JsonUtils.getPrimitive(jsonObject3, "intention")?.asString
        // A null from any of the three lookups throws a NullPointerException, so parsing fails
        // instead of producing a partial offer; the fourth argument is always null here.
        val offer = ValdaRixOffer(packageId!!, intentionId!!, intention!!, null)

        val jsonObject4 = json.getAsJsonObject("bonuses")
        // The list always begins with item (0,0) and ends with (0,6). Between them, an item is
        // added only for each bonus value above 0, in the order developmentsPrice, production,
        // population, army.
        val allBonuses = ArrayList<ValdaRixBonusItem>()
        val someBonusesTmp = ValdaRixBonusItem(0,0)
        allBonuses.add(someBonusesTmp)
        val developmentPrice = JsonUtils.getInt(jsonObject4, "developmentsPrice")
        // For developmentsPrice 10, production 0, population 3 and army 0, the list is (0,0),
        // (10,2), (3,5), (0,6).
        if(developmentPrice > 0){
            allBonuses.add(ValdaRixBonusItem(developmentPrice,2))
        }
        val bonProduction = JsonUtils.getPrimitive(jsonObject4, "production")?.asInt?: 0
        if(bonProduction > 0){
            allBonuses.add(ValdaRixBonusItem(bonProduction,4))
        }
        val bonPopulation = JsonUtils.getPrimitive(jsonObject4, "population")?.asInt?: 0
        if(bonPopulation > 0){
            allBonuses.add(ValdaRixBonusItem(bonPopulation,5))
        }
        val bonArmy = JsonUtils.getPrimitive(jsonObject4, "army")?.asInt?: 0
        if(bonArmy > 0){
            allBonuses.add(ValdaRixBonusItem(bonArmy,3))
        }
        val someBonusesTmp2 = ValdaRixBonusItem(0,6)
        allBonuses.add(someBonusesTmp2)

        // A missing "eraEnd" throws here, after everything else has been parsed.
        return ValdaRixEntity(eraEnd!!, isActivated, missedResources, bonuses, allBonuses, offer)
    }
}
