/*
 * Builds a TownHallHomeEntity from the constructions count, the province lock flag and an optional
 * diamondDiscount object. The discount block is read the same way as in
 * TownHallAllConstructionsParser.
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
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;

public class TownHallHomeParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TownHallHomeEntity townHallHomeEntity = new TownHallHomeEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "constructionsNumber");
        // These two values are assigned to fields directly rather than through setters, and a
        // missing value gives 0 or false.
        townHallHomeEntity.constructionsNumber = primitive == null ? 0 : primitive.getAsInt();
        primitive = JsonUtils.getPrimitive(jsonObject, "isProvinceLocked");
        townHallHomeEntity.isProvinceLocked = primitive == null ? false : primitive.getAsBoolean();
        JsonElement jsonElement = jsonObject.get("diamondDiscount");
        BuildScreenEntity.DiamondDiscount diamondDiscount = null;
        JsonObject discountObject;
        // An absent diamondDiscount leaves the discount null, while a value that is present but
        // not an object makes Gson throw.
        if (jsonElement != null) {
            discountObject = jsonElement.getAsJsonObject();
        } else {
            discountObject = null;
        }
        if (discountObject != null) {
            // text maps to the title, percent stays a string, and timeLeft goes through
            // JsonUtils.getLong as a long.
            diamondDiscount = new BuildScreenEntity.DiamondDiscount();
            primitive = JsonUtils.getPrimitive(discountObject, "text");
            diamondDiscount.setTitle(primitive == null ? null : primitive.getAsString());
            primitive = JsonUtils.getPrimitive(discountObject, "percent");
            diamondDiscount.setDiamondDiscountPercent(primitive == null ? null : primitive.getAsString());
            diamondDiscount.setTimeLeft(JsonUtils.getLong(discountObject, "timeLeft"));
        }
        townHallHomeEntity.setDiamondDiscount(diamondDiscount);
        return townHallHomeEntity;
    }
}
