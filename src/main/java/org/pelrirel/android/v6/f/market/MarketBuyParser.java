/*
 * Turns a market buy screen response into a MarketBuyEntity: the gold the player has, an optional
 * summary of the resource on offer, the list of offers, a trade ban flag and the buy limit.
 */
package org.pelrirel.android.v6.f.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarketBuyParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        MarketBuyEntity entity = new MarketBuyEntity();
        // Gold and the buy limit are read as long, while amounts elsewhere in this method are int.
        entity.availableGold = getLong(jsonObject, "availableGold");

        JsonObject resourceObject = getObject(jsonObject, "resource");
        // A missing "resource" object leaves entity.resource null instead of holding zero amounts
        // and prices.
        MarketBuyEntity.Resource resource = resourceObject == null ? null : new MarketBuyEntity.Resource();

        if (resourceObject != null) {
            resource.totalAmount = getInt(resourceObject, "totalAmount");
            resource.lowestPrice = getDouble(resourceObject, "lowestPrice");
            resource.averagePrice = getDouble(resourceObject, "averagePrice");
        }

        entity.resource = resource;

        // Each offer element is read as a JSON object; its price is a double and its amount an
        // int, so a price such as 2.5 keeps its fraction.
        MarketBuyEntity.OffersItem[] offers = parseNodeArray(jsonObject, "offers",
                new BaseParser.NodeParser<MarketBuyEntity.OffersItem>() {
                    @Override
                    public MarketBuyEntity.OffersItem parse(JsonElement element) {
                        JsonObject jsonItemObject = element.getAsJsonObject();
                        MarketBuyEntity.OffersItem item = new MarketBuyEntity.OffersItem();
                        item.price = getDouble(jsonItemObject, "price");
                        item.amount = getInt(jsonItemObject, "amount");
                        return item;
                    }
                });
        entity.offers = offers;
        entity.hasTradeBan = getBoolean(jsonObject, "hasTradeBan");
        entity.maxToBuy = getLong(jsonObject, "maxToBuy");
        return entity;
    }
}
