/*
 * Parses an imperial-items response: the "items" array becomes the entity's imperialItems list and
 * "availableDiamonds" its diamond count, read as an int.
 */
package org.pelrirel.android.v6.parser.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ImperialItemsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, final JsonDeserializationContext context) {
        final ImperialItemsBaseEntity entity = new ImperialItemsBaseEntity();
        // The context parameter is declared final so this anonymous NodeParser can capture it.
        entity.imperialItems = parseNodeArray(rootElement, "items", new NodeParser<ImperialItem>() {
            @Override
            public final ImperialItem parse(JsonElement objItem) {
                // Each element goes back to Gson through the deserialization context instead of
                // being mapped field by field, so ImperialItem is built by whatever adapter or
                // reflection Gson applies to that class.
                return (ImperialItem) context.deserialize(objItem, ImperialItem.class);
            }
        });
        entity.availableDiamonds = getInt(rootElement, "availableDiamonds");
        return entity;
    }
}
