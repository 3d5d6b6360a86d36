/*
 * Parses a drawing-down special offer into a DrawingDownOfferEntity. Each block (diamonds,
 * timedDiamond, premium, subscription, chest, items) is parsed only when its key is present and
 * otherwise stays null. The remaining scalar fields are read afterwards, and all eleven values go
 * to the constructor. Chests go through ChestDeserializer and items through
 * ImperialItemDeserializer with the Gson context. Premium and subscription share parsePremium.
 */
package api.parsers.offers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Chest
import org.pelrirel.android.v6.mvc.entity.specialOffers.Diamonds
import org.pelrirel.android.v6.mvc.entity.specialOffers.DrawingDownOfferEntity
import org.pelrirel.android.v6.mvc.entity.specialOffers.Premium
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity.Diamond
import app.json.EntityParser
import app.json.JsonUtils
import java.lang.reflect.Type

class DrawingDownOfferDeserializer : EntityParser<BaseEntity>() {

    companion object {
        /**
         * Reads the title and period of a nested object under key; callers check has(key) first,
         * and a null title or period throws at the assertions.
         */
        @JvmStatic
        fun parsePremium(jo: JsonObject, key: String): Premium {
            val joPremium = jo.getAsJsonObject(key)
            val title = JsonUtils.getString(joPremium, "title")
            val period = JsonUtils.getPrimitive(joPremium, "period")!!.asString
            return Premium(title!!, period)
        }
    }

    override fun createEntity(
        json: JsonObject,
        type: Type,
        context: JsonDeserializationContext
    ): BaseEntity {
        var diamonds: Diamonds? = null
        // has() is also true for a key set to JSON null, in which case getAsJsonObject throws
        // ClassCastException.
        if (json.has("diamonds")) {
            val joDiamonds = json.getAsJsonObject("diamonds")
            diamonds = Diamonds(JsonUtils.getInt(joDiamonds, "amount"))
        }
        // The timed diamond reuses the tournament Diamond type, with amount and expireTime set
        // after construction.
        var timedDiamond: Diamond? = null
        if (json.has("timedDiamond")) {
            val joTimedDiamond = json.getAsJsonObject("timedDiamond")
            val tdAmount = JsonUtils.getInt(joTimedDiamond, "amount")
            val tdEpireTime = JsonUtils.getLong(joTimedDiamond, "expireTime")
            timedDiamond = Diamond()
            timedDiamond.amount = tdAmount
            timedDiamond.expireTime = tdEpireTime
        }
        var premium: Premium? = null
        if (json.has("premium")) {
            premium = parsePremium(json, "premium")
        }
        var subscription: Premium? = null
        if (json.has("subscription")) {
            subscription = parsePremium(json, "subscription")
        }
        var chests: Array<Chest?>? = null
        // The key is the singular "chest" but holds an array, one Chest per element.
        if (json.has("chest")) {
            chests = JsonUtils.getArray(json, "chest", ChestDeserializer()) as Array<Chest?>
        }
        var items: Array<ImperialItem?>? = null
        if (json.has("items")) {
            // The items are parsed with the Gson context passed in.
            items = JsonUtils.getArray(
                json, "items",
                ImperialItemDeserializer(context)
            ) as Array<ImperialItem?>
        }
        // These fields are read without a has() check; the text fields stay null when getPrimitive
        // returns null, while both numbers take whatever getLong yields.
        val itemsTitle = JsonUtils.getPrimitive(json, "itemsTitle")?.asString
        val diamondPrice = JsonUtils.getLong(json, "diamondPrice")
        val availableDiamonds = JsonUtils.getLong(json, "availableDiamonds")
        val title = JsonUtils.getPrimitive(json, "title")?.asString
        val description = JsonUtils.getPrimitive(json, "description")?.asString
        // Arguments must follow the constructor's parameter order.
        return DrawingDownOfferEntity(
            diamonds,
            timedDiamond,
            premium,
            subscription,
            chests,
            items,
            itemsTitle,
            diamondPrice,
            availableDiamonds,
            title,
            description
        )
    }
}
