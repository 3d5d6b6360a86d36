/*
 * Builds the purchase screen entity. parseCommon first fills the shared evderix fields into the
 * EvderixPurchaseEntity that newEntity supplies. createEntity then adds the diamond balance, the
 * two random-token costs, an optional diamond discount and the new token. A missing numeric key
 * becomes 0 and a missing string becomes null.
 */
package org.pelrirel.android.v6.gson.evderix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixPurchaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class EvderixPurchaseParser extends EvderixParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        BuildScreenEntity.DiamondDiscount diamondDiscount;
        // This cast holds only because newEntity below returns a EvderixPurchaseEntity, so the two
        // must stay in step.
        EvderixPurchaseEntity evderixPurchaseEntity = (EvderixPurchaseEntity) parseCommon(jsonObject, jsonDeserializationContext);
        JsonPrimitive availableDiamondsPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        evderixPurchaseEntity.setAvailableDiamonds(availableDiamondsPrimitive != null ? availableDiamondsPrimitive.getAsInt() : 0);
        JsonPrimitive buyRandomTokenCostPrimitive = JsonUtils.getPrimitive(jsonObject, "buyRandomTokenCost");
        evderixPurchaseEntity.setBuyRandomTokenCost(buyRandomTokenCostPrimitive != null ? buyRandomTokenCostPrimitive.getAsInt() : 0);
        // The original cost is read on its own key and is never derived from buyRandomTokenCost or
        // from the discount percent, so the server must send both.
        JsonPrimitive buyRandomTokenCostOrgPrimitive = JsonUtils.getPrimitive(jsonObject, "buyRandomTokenCostOrg");
        evderixPurchaseEntity.setBuyRandomTokenCostOrg(buyRandomTokenCostOrgPrimitive != null ? buyRandomTokenCostOrgPrimitive.getAsInt() : 0);
        // The discount is optional: with no "diamondDiscount" key the entity gets null, while a
        // present value that is not a JSON object makes Gson's getAsJsonObject throw.
        JsonElement diamondDiscountElement = jsonObject.get("diamondDiscount");
        JsonObject diamondDiscountObject = diamondDiscountElement != null ? diamondDiscountElement.getAsJsonObject() : null;
        if (diamondDiscountObject == null) {
            diamondDiscount = null;
        } else {
            diamondDiscount = new BuildScreenEntity.DiamondDiscount();
            // The discount's "text" key is stored as its title, and "percent" stays the string as
            // sent rather than being parsed to a number.
            JsonPrimitive textPrimitive = JsonUtils.getPrimitive(diamondDiscountObject, "text");
            diamondDiscount.setTitle(textPrimitive != null ? textPrimitive.getAsString() : null);
            JsonPrimitive percentPrimitive = JsonUtils.getPrimitive(diamondDiscountObject, "percent");
            diamondDiscount.setDiamondDiscountPercent(percentPrimitive != null ? percentPrimitive.getAsString() : null);
            // timeLeft goes through JsonUtils.getLong, not the getPrimitive pattern, so its
            // default for a missing key is whatever getLong returns.
            diamondDiscount.setTimeLeft(JsonUtils.getLong(diamondDiscountObject, "timeLeft"));
        }
        evderixPurchaseEntity.setDiamondDiscount(diamondDiscount);
        JsonElement newTokenElement = jsonObject.get("newToken");
        // An absent "newToken" passes null on to deserializeObject, and a present one must be a
        // JSON object.
        evderixPurchaseEntity.setNewToken(JsonUtils.deserializeObject(jsonDeserializationContext, newTokenElement != null ? newTokenElement.getAsJsonObject() : null, ImperialItem.class));
        return evderixPurchaseEntity;
    }

    @Override
    public final EvderixEntity newEntity() {
        return new EvderixPurchaseEntity();
    }
}
