/*
 * Turns a response's JSON object into an AvailablePositionsEntity whose availablePositions array
 * holds one item per element of the "availablePositions" array, each item carrying a name string
 * and an integer id.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AvailablePositionsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
                                   JsonDeserializationContext context) {
        AvailablePositionsEntity entity = new AvailablePositionsEntity();
        // parseNodeArray hands each element of the "availablePositions" array to this anonymous
        // NodeParser, and the items it returns fill the entity's array field.
        entity.availablePositions = parseNodeArray(jsonObject, "availablePositions",
                new NodeParser<AvailablePositionsEntity.AvailablePositionsItem>() {
                    @Override
                    public AvailablePositionsEntity.AvailablePositionsItem parse(JsonElement node) {
                        // Each element must be a JSON object, because Gson's getAsJsonObject
                        // throws IllegalStateException for any other element kind.
                        JsonObject jo = node.getAsJsonObject();
                        AvailablePositionsEntity.AvailablePositionsItem item = new AvailablePositionsEntity.AvailablePositionsItem();
                        item.name = getString(jo, "name");
                        item.id = getInt(jo, "id");
                        return item;
                    }
                });
        return entity;
    }
}
