/*
 * Turns the barracks trainings JSON into a BarracksTrainingsEntity. createEntity reads the
 * top-level counters and flags. If a trainingGroups object is present, it builds the started,
 * completed and pending arrays by sending each element through trainingsItemConverter, which hands
 * it to parseTrainingsItem. An optional diamondDiscount object becomes a
 * BuildScreenEntity.DiamondDiscount. Each value is read into a local first and copied onto a fresh
 * entity at the end, and a number or boolean read through getPrimitive that is absent becomes 0 or
 * false.
 */
package app.barracks3

import android.os.SystemClock
import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingGroups
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity

/**
 * Only createEntity is an override. parseTrainingsItem is internal, so other code in the module
 * can also build a single TrainingsItem from a JSON object.
 */
class BarracksTrainingsDeserializer : EntityParser<BarracksTrainingsEntity>() {

    //---------------------------------------------------
    internal fun parseTrainingsItem(p: JsonObject?): TrainingsItem {
        // id goes through JsonUtils.getInt, while the other numbers use getPrimitive with an
        // explicit fallback. name, type, autoMobilizationTime and holding stay null when absent.
        val id = JsonUtils.getInt(p, "id")
        val name = JsonUtils.getPrimitive(p, "name")?.asString
        val type = JsonUtils.getPrimitive(p, "type")?.asString
        val count = JsonUtils.getPrimitive(p, "count")?.asInt ?: 0

        // timeLeft is treated as seconds, as the multiplication by 1000 shows, and it is kept as
        // received next to the derived smartEndTime. For example, timeLeft 90 read when
        // elapsedRealtime is 5,000,000 gives smartEndTime 5,090,000. That deadline is fixed at
        // parse time, so the time remaining later is smartEndTime minus the current
        // elapsedRealtime.
        val timeLeft = JsonUtils.getPrimitive(p, "timeLeft")?.asInt ?: 0

        // End of the training on the elapsedRealtime clock
        val smartEndTime = SystemClock.elapsedRealtime() + (timeLeft * 1000)

        val autoMobilizationTime = JsonUtils.getPrimitive(p, "autoMobilizationTime")?.asString
        val holding = JsonUtils.getPrimitive(p, "holding")?.asString
        // holdingType and holdingNumber default to 0, while the text field holding stays null.
        val holdingType = JsonUtils.getPrimitive(p, "holdingType")?.asInt ?: 0
        val holdingNumber = JsonUtils.getPrimitive(p, "holdingNumber")?.asInt ?: 0
        val instantCost = JsonUtils.getPrimitive(p, "instantCost")?.asInt ?: 0
        val instantCostOrg = JsonUtils.getPrimitive(p, "instantCostOrg")?.asInt ?: 0
        val canCancel = JsonUtils.getPrimitive(p, "canCancel")?.asBoolean ?: false
        val canInstantTrain = JsonUtils.getPrimitive(p, "canInstantTrain")?.asBoolean ?: false
        val canMobilize = JsonUtils.getPrimitive(p, "canMobilize")?.asBoolean ?: false
        // The JSON key refundPopulation goes into the local refundPop and then into
        // item.refundPopulation.
        val refundWood = JsonUtils.getPrimitive(p, "refundWood")?.asInt ?: 0
        val refundIron = JsonUtils.getPrimitive(p, "refundIron")?.asInt ?: 0
        val refundPop = JsonUtils.getPrimitive(p, "refundPopulation")?.asInt ?: 0
        val isPending = JsonUtils.getPrimitive(p, "isPending")?.asBoolean ?: false

        // The item is created only after every field has been read, and each local is copied onto
        // it unchanged. A new key needs both a read above and an assignment here.
        val item = TrainingsItem()
        item.id = id; item.name = name; item.type = type; item.count = count
        item.timeLeft = timeLeft; item.smartEndTime = smartEndTime; item.autoMobilizationTime = autoMobilizationTime
        item.holding = holding; item.instantCost = instantCost; item.instantCostOrg = instantCostOrg
        item.canCancel = canCancel; item.canInstantTrain = canInstantTrain; item.canMobilize = canMobilize
        item.refundWood = refundWood; item.refundIron = refundIron; item.refundPopulation = refundPop
        item.isPending = isPending; item.holdingType = holdingType; item.holdingNumber = holdingNumber
        return item
    }

    /**
     * Converts one entry of a training group (the array type comes from the type argument).
     */
    private val trainingsItemConverter = object : JsonUtils.ElementConverter<TrainingsItem> {
        // A null element gives a null JsonObject that is passed straight to parseTrainingsItem. An
        // element that is not an object makes asJsonObject throw.
        override fun convert(element: JsonElement?): TrainingsItem = parseTrainingsItem(element?.asJsonObject)
    }
    //---------------------------------------------------

    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BarracksTrainingsEntity {

        // These top-level fields describe the whole queue. pendingTrainings here is an integer
        // count, separate from the pending array inside trainingGroups.
        val availableDiamonds = JsonUtils.getPrimitive(json, "availableDiamonds")?.asInt ?: 0
        val instantAllCost = JsonUtils.getPrimitive(json, "instantAllCost")?.asInt ?: 0
        val instantAllCostOrg = JsonUtils.getPrimitive(json, "instantAllCostOrg")?.asInt ?: 0
        val instantTrainUnitAmount = JsonUtils.getPrimitive(json, "instantTrainUnitAmount")?.asInt ?: 0
        val isAvailableInstantAll = JsonUtils.getPrimitive(json, "isAvailableInstantAll")?.asBoolean ?: false
        val autoMobilizationTime =
            JsonUtils.getPrimitive(json, "autoMobilizationTime")?.asString
        val trainedUnitsAmount = JsonUtils.getPrimitive(json, "trainedUnitsAmount")?.asInt ?: 0
        val isAvailableMobilizeAll = JsonUtils.getPrimitive(json, "isAvailableMobilizeAll")?.asBoolean ?: false
        val pendingTrainings  = JsonUtils.getPrimitive(json, "pendingTrainings")?.asInt ?: 0


        // trainingGroups stays null when the key is absent, so the entity then carries null rather
        // than empty arrays.
        var trainingGroups: TrainingGroups? = null
        if (json.has("trainingGroups")) {
            // Inside run, this is the trainingGroups object, so the three getArray calls read its
            // started, completed and pending keys.
            json.getAsJsonObject("trainingGroups").run {

                // All three lists use parseTrainingsItem.
                val startedTrainings =
                    JsonUtils.getArray(this, "started", trainingsItemConverter) as Array<TrainingsItem>

                val completedTrainings =
                    JsonUtils.getArray(this, "completed", trainingsItemConverter) as Array<TrainingsItem>

                val pendingTrainingsList =
                    JsonUtils.getArray(this, "pending", trainingsItemConverter) as Array<TrainingsItem>

                // The constructor takes pending first, then started, then completed, which is not
                // the order they are read above. All three have the same type, so swapping
                // arguments would compile and silently mislabel the lists.
                trainingGroups =
                    TrainingGroups(pendingTrainingsList, startedTrainings, completedTrainings)
            }
        }

        // diamond discount start ---------------------------------------------
        var outpostDiamondDiscount: BuildScreenEntity.DiamondDiscount? = null
        // diamondDiscount is optional, and when it is absent the entity's diamondDiscount stays
        // null. The JSON key text fills title, and percent is kept as a string.
        val outpostDiamondDiscountObject = json.get("diamondDiscount")?.asJsonObject
        if (outpostDiamondDiscountObject != null) {
            outpostDiamondDiscount = BuildScreenEntity.DiamondDiscount()
            outpostDiamondDiscount?.title = JsonUtils.getPrimitive(outpostDiamondDiscountObject, "text")?.asString
            outpostDiamondDiscount?.diamondDiscountPercent =
                JsonUtils.getPrimitive(outpostDiamondDiscountObject, "percent")?.asString
            // This timeLeft is read as a long and, unlike the item timeLeft, is not turned into an
            // elapsedRealtime deadline.
            outpostDiamondDiscount?.timeLeft = JsonUtils.getLong(outpostDiamondDiscountObject, "timeLeft")
        }
        // diamond discount finish

        val entity = BarracksTrainingsEntity()
        entity.availableDiamonds = availableDiamonds
        entity.instantAllCost = instantAllCost
        entity.instantAllCostOrg = instantAllCostOrg
        entity.instantTrainUnitAmount = instantTrainUnitAmount
        entity.isAvailableInstantAll = isAvailableInstantAll
        entity.autoMobilizationTime = autoMobilizationTime
        entity.trainedUnitsAmount = trainedUnitsAmount
        entity.isAvailableMobilizeAll = isAvailableMobilizeAll
        entity.pendingTrainings = pendingTrainings
        entity.trainingGroups = trainingGroups
        entity.diamondDiscount = outpostDiamondDiscount
        return entity

    }
}
