/*
 * Builds an inventory items tab entity from a JSON response object, turning each element of the
 * "ioItems" array into an ImperialItem through Gson's deserialization context.
 */
package org.pelrirel.android.v6.parser.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class InventoryItemsTabParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, final JsonDeserializationContext context) {
        final InventoryItemsTabEntity entity = new InventoryItemsTabEntity();
        // When the root is null or has no "ioItems" member, the entity is returned without its
        // items being set instead of failing.
        if (rootElement != null && rootElement.has("ioItems")) {
            entity.setItems(parseNodes(rootElement.getAsJsonArray("ioItems"), new NodeParser<ImperialItem>() {
                @Override
                public final ImperialItem parse(JsonElement node) {
                    // Each array node goes back through the Gson context, so ImperialItem mapping
                    // follows the adapters registered with that Gson instance.
                    return (ImperialItem) context.deserialize(node, ImperialItem.class);
                }
            }));
        }
        return entity;
    }
}
