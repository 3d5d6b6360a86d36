/*
 * Builds a HousesEmpireEntity whose only field set here is the holdings list, read from the
 * "holdings" JSON array. The base parseNodeArray hands each array element to the anonymous
 * NodeParser, which maps one holding object onto a HoldingsItem.
 */
package org.pelrirel.android.v6.parser.houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class HousesEmpireParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        final HousesEmpireEntity entity = new HousesEmpireEntity();
        entity.holdings = parseNodeArray(rootElement, "holdings", new NodeParser<HousesEmpireEntity.HoldingsItem>() {
            @Override
            public final HousesEmpireEntity.HoldingsItem parse(JsonElement node) {
                // Gson's getAsJsonObject throws IllegalStateException when an array element is not
                // a JSON object, such as a bare number or string.
                JsonObject objItem = node.getAsJsonObject();
                HousesEmpireEntity.HoldingsItem item = new HousesEmpireEntity.HoldingsItem();
                item.id = getInt(objItem, "id");
                item.type = getInt(objItem, "type");
                item.number = getInt(objItem, "number");
                item.population = getInt(objItem, "population");
                item.limit = getInt(objItem, "limit");
                // Only reachingLimitAfter is text; the other five holding fields are integers.
                item.reachingLimitAfter = getString(objItem, "reachingLimitAfter");
                return item;
            }
        });
        return entity;
    }
}
