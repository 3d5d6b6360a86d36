/*
 * Turns a market sell screen response into a MarketSellEntity. Scalar values such as commission,
 * fee, diamonds and flags are copied first. An optional nested "resource" object fills a Resource
 * holder. If the response has "ioItems", those items are turned into a key-ordered map whose
 * values Gson builds through the deserialization context passed in.
 */
package org.pelrirel.android.v6.f.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarketSellParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, final JsonDeserializationContext gson) {
        MarketSellEntity entityOnLoad = new MarketSellEntity();
        entityOnLoad.tradeCommission = getInt(jsonObject, "tradeCommission");
        entityOnLoad.fee = getDouble(jsonObject, "fee");

        JsonObject resourceObject = getObject(jsonObject, "resource");
        // With no "resource" object, entityOnLoad.resource is set to null.
        MarketSellEntity.Resource resource = resourceObject == null ? null : new MarketSellEntity.Resource();
        if (resourceObject != null) {
            resource.maxAmount = getInt(resourceObject, "maxAmount");
            resource.lowestPrice = getDouble(resourceObject, "lowestPrice");
            resource.imperialMerchantPrice = getDouble(resourceObject, "imperialMerchantPrice");
        }

        entityOnLoad.resource = resource;
        entityOnLoad.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        entityOnLoad.canPostOffer = getBoolean(jsonObject, "canPostOffer");
        entityOnLoad.hasTradeBan = getBoolean(jsonObject, "hasTradeBan");
        // The entity's sellType comes from the "marketType" key; the names differ, so search for
        // the JSON key when tracing it.
        entityOnLoad.sellType = getInt(jsonObject, "marketType");
        entityOnLoad.merchantDiamondsPrice = getInt(jsonObject, "merchantDiamondsPrice");

        // When "ioItems" is absent this block is skipped and imperialItems is never assigned by
        // this method.
        if (jsonObject.has("ioItems")) {
            JsonObject imperialItemsObj = jsonObject.getAsJsonObject("ioItems");
            // The result type is a LinkedHashMap, which keeps its entries in insertion order.
            LinkedHashMap<String, ImperialItem> imperialItemMap = parseMap(imperialItemsObj,
                    new BaseParser.NodeParser() {
                        @Override
                        public Serializable parse(JsonElement element) {
                            // The raw NodeParser returns Serializable, so the value Gson builds
                            // for ImperialItem is cast before it is handed back.
                            return (ImperialItem) gson.deserialize(element, ImperialItem.class);
                        }
                    });
            entityOnLoad.imperialItems = imperialItemMap;
        }
        return entityOnLoad;
    }
}
