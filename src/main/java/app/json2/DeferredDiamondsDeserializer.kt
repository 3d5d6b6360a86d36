/*
 * Builds a DeferredDiamondsEntity from a JSON object through the EntityParser hook. The three
 * diamond counts and the time left are read as longs. An optional packageInfo object becomes a
 * LorleZoPackage, and two text fields are read from primitives.
 */
package app.json2

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer.DeferredDiamondsEntity
import java.lang.reflect.Type

class DeferredDiamondsDeserializer : EntityParser<DeferredDiamondsEntity>() {

    override fun createEntity(
        jsonObject: JsonObject,
        type: Type,
        context: JsonDeserializationContext
    ): DeferredDiamondsEntity {
        val sumDiamonds = JsonUtils.getLong(jsonObject, "sumDiamonds")
        val diamonds = JsonUtils.getLong(jsonObject, "diamonds")
        val slowDiamonds = JsonUtils.getLong(jsonObject, "slowDiamonds")
        val timeleft = JsonUtils.getLong(jsonObject, "timeLeft")
        var packageInfoEntity: LorleZoPackage? = null
        // Without packageInfo the entity gets a null package. With it, intention and intentionId
        // are each null when absent.
        if (jsonObject.has("packageInfo")) {
            val packageInfo = jsonObject.getAsJsonObject("packageInfo")
            val id = JsonUtils.getString(packageInfo, "packageId")
            val intention = JsonUtils.getPrimitive(packageInfo, "intention")?.asString
            val intentionId = JsonUtils.getPrimitive(packageInfo, "intentionId")?.asString
            packageInfoEntity = LorleZoPackage(id, intentionId, intention)
        }
        val offerDescription = JsonUtils.getPrimitive(jsonObject, "additionalInfoText")?.asString
        val daysGiven = JsonUtils.getPrimitive(jsonObject, "daysGiven")?.asString
        // additionalInfoText and daysGiven must be present, because the non-null assertions throw
        // NullPointerException otherwise. daysGiven is passed on as its string form.
        return DeferredDiamondsEntity(sumDiamonds, diamonds, slowDiamonds, timeleft, packageInfoEntity, offerDescription!!, daysGiven!!)
    }
}
