/*
 * Turns each element of the premium array in the activate or extend response into a
 * PremiumActivateExtendEntity.PremiumItem with its period, price and type;
 * PremiumActivateExtendDeserializer creates the factory.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

import app.gson.JsonHelper;

public final class PremiumItemDeserializer implements
        JsonHelper.ArrayItemFactory {
    // Deserializer that created this factory
    public final PremiumActivateExtendDeserializer parent;

    public PremiumItemDeserializer(PremiumActivateExtendDeserializer parent) {
        this.parent = parent;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        JsonObject premiumItem = element.getAsJsonObject();
        PremiumActivateExtendEntity.PremiumItem item = new PremiumActivateExtendEntity.PremiumItem();
        // period and type stay strings and price is an int, matching the setter types; each
        // element must be a JSON object for getAsJsonObject to succeed.
        item.setPeriod(JsonHelper.getString(premiumItem, "period"));
        item.setPrice(JsonHelper.getInt(premiumItem, "price"));
        item.setType(JsonHelper.getString(premiumItem, "type"));
        return item;
    }
}
