/*
 * Turns a merchant screen response into a MerchantEntity: attack state, diamonds, an optional
 * resource with a maximum amount and a price, the diamond price, and, when present, an array of
 * imperial items that Gson builds through the deserialization context.
 */
package org.pelrirel.android.v6.f.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MerchantParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext gson) {
        MerchantEntity merchantEntity = new MerchantEntity();
        merchantEntity.isUnderAttack = getBoolean(jsonObject, "isUnderAttack");
        merchantEntity.availableDiamonds = getInt(jsonObject, "availableDiamonds");

        JsonObject resourceObject = getObject(jsonObject, "resource");
        // A missing "resource" object leaves merchantEntity.resource null.
        MerchantEntity.Resource resource = resourceObject == null ? null : new MerchantEntity.Resource();

        if (resourceObject != null) {
            resource.maxAmount = getInt(resourceObject, "maxAmount");
            // The price is stored through setPrice, while maxAmount is a plain field write.
            resource.setPrice(getDouble(resourceObject, "price"));
        }
        merchantEntity.resource = resource;
        merchantEntity.merchantDiamondsPrice = getInt(jsonObject, "merchantDiamondsPrice");

        // Here "ioItems" is read as an array through parseNodeArray, while MarketSellParser reads
        // the same key as a map through parseMap.
        if (jsonObject.has("ioItems")) {
            ImperialItem[] imperialItemt = parseNodeArray(jsonObject, "ioItems", new BaseParser.NodeParser<ImperialItem>() {
                @Override
                public ImperialItem parse(JsonElement element) {
                    // The context parameter is final so this anonymous parser can use it; each
                    // element becomes one ImperialItem.
                    return (ImperialItem) gson.deserialize(element, ImperialItem.class);
                }
            });
            merchantEntity.imperialItem = imperialItemt;
        }
        return merchantEntity;
    }
}
