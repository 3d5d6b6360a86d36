/*
 * Builds a TownHallAllConstructionsEntity from the top-level cut-short flag and text, the
 * available diamonds, an optional diamondDiscount object, the holdings array and the ioItems
 * array. Holdings go through HoldingsItemDeserializer, which in turn uses QueueItemDeserializer2
 * for each queue. The ioItems go through ImperialItemDeserializer2, which hands them to Gson's own
 * context. createEntity overrides the EntityParser hook and builds a new entity on every call.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TownHallAllConstructionsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TownHallAllConstructionsEntity townHallAllConstructionsEntity = new TownHallAllConstructionsEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "canCutShort");
        // canCutShort defaults to false, and cutShortFrom is kept as a string that defaults to
        // null.
        townHallAllConstructionsEntity.setCanCutShort(primitive == null ? false : primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(jsonObject, "cutShortFrom");
        String percent = null;
        BuildScreenEntity.DiamondDiscount diamondDiscount = null;
        townHallAllConstructionsEntity.setCutShortFrom(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        townHallAllConstructionsEntity.setAvailableDiamonds(primitive == null ? 0 : primitive.getAsInt());
        // diamondDiscount is an object, so it is fetched with get. An absent key leaves the
        // entity's discount null, and a JSON null value would make getAsJsonObject throw.
        JsonElement jsonElement = jsonObject.get("diamondDiscount");
        JsonObject discountObject;
        if (jsonElement != null) {
            discountObject = jsonElement.getAsJsonObject();
        } else {
            discountObject = null;
        }
        if (discountObject != null) {
            // The JSON key text becomes the title, percent stays a string (null when absent), and
            // timeLeft is read as a long through JsonUtils.getLong.
            diamondDiscount = new BuildScreenEntity.DiamondDiscount();
            primitive = JsonUtils.getPrimitive(discountObject, "text");
            diamondDiscount.setTitle(primitive == null ? null : primitive.getAsString());
            primitive = JsonUtils.getPrimitive(discountObject, "percent");
            if (primitive != null) {
                percent = primitive.getAsString();
            }
            diamondDiscount.setDiamondDiscountPercent(percent);
            diamondDiscount.setTimeLeft(JsonUtils.getLong(discountObject, "timeLeft"));
        }
        townHallAllConstructionsEntity.setDiamondDiscount(diamondDiscount);
        // The holdings converter receives this parser, while the ioItems converter receives the
        // deserialization context so that ImperialItem uses Gson's own mapping.
        townHallAllConstructionsEntity.setHoldings((TownHallAllConstructionsEntity.HoldingsItem[]) JsonUtils.getArray(jsonObject, "holdings",
                new HoldingsItemDeserializer(this)));
        townHallAllConstructionsEntity.setImperialItems((ImperialItem[]) JsonUtils.getArray(jsonObject, "ioItems",
                new ImperialItemDeserializer2(jsonDeserializationContext)));
        return townHallAllConstructionsEntity;
    }
}
