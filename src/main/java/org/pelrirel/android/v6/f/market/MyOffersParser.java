/*
 * Turns the player's own market offers response into a MyOffersEntity holding a trade ban flag and
 * an array of offers. Each offer element goes through an anonymous NodeParser that reads its
 * scalar values and then an optional nested "resource" object. That object becomes a Resource
 * holder with amount, type and price, or null when the element has no such object.
 */
package org.pelrirel.android.v6.f.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MyOffersParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        MyOffersEntity entity = new MyOffersEntity();
        entity.hasTradeBan = getBoolean(jsonObject, "hasTradeBan");

        MyOffersEntity.OffersItem[] offers = parseNodeArray(jsonObject, "offers",
                new BaseParser.NodeParser<MyOffersEntity.OffersItem>() {
                    @Override
                    public MyOffersEntity.OffersItem parse(JsonElement element) {
                        JsonObject jsonItemObject = element.getAsJsonObject();
                        MyOffersEntity.OffersItem item = new MyOffersEntity.OffersItem();
                        // The offer id is kept as a string, not parsed as a number.
                        item.id = getString(jsonItemObject, "id");
                        item.timeLeft = getInt(jsonItemObject, "timeLeft");
                        item.canCancel = getBoolean(jsonItemObject, "canCancel");
                        item.fromHolding = getString(jsonItemObject, "fromHolding");
                        // Profit is read as long, while timeLeft is an int.
                        item.profit = getLong(jsonItemObject, "profit");

                        JsonObject resourceObject = getObject(jsonItemObject, "resource");
                        // Each offer gets its own Resource, or null when its element has no
                        // "resource" object, so code that reads offers must check item.resource
                        // for null.
                        MyOffersEntity.OffersItem.Resource resource = resourceObject == null ?
                                null : new MyOffersEntity.OffersItem.Resource();

                        if (resourceObject != null) {
                            resource.amount = getInt(resourceObject, "amount");
                            // The resource type is stored as an int code here, while army items in
                            // the dormelix parsers keep their type as a string.
                            resource.type = getInt(resourceObject, "type");
                            resource.price = getDouble(resourceObject, "price");
                        }

                        item.resource = resource;
                        return item;
                    }
                });
        entity.offers = offers;
        return entity;
    }
}
