/*
 * Turns a response object into a SearchHoldingsAllianceEntity whose only content is the holdings
 * array. An anonymous NodeParser maps each element of that array to a HoldingsItem with a name, a
 * distance and x and y coordinates.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SearchHoldingsAllianceParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        SearchHoldingsAllianceEntity searchHoldingsAllianceEntity = new SearchHoldingsAllianceEntity();
        searchHoldingsAllianceEntity.holdings = parseNodeArray(json, "holdings", new BaseParser.NodeParser<SearchHoldingsAllianceEntity.HoldingsItem>() {
            @Override
            public final SearchHoldingsAllianceEntity.HoldingsItem parse(JsonElement element) {
                // An element that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException, which stops the whole list from being built.
                JsonObject itemJson = element.getAsJsonObject();
                SearchHoldingsAllianceEntity.HoldingsItem holdingsItem = new SearchHoldingsAllianceEntity.HoldingsItem();
                holdingsItem.setName(SearchHoldingsAllianceParser.this.getString(itemJson, "name"));
                // Distance and both coordinates are read as ints and stored unchanged; no value is
                // derived or checked against another here.
                holdingsItem.setDistance(SearchHoldingsAllianceParser.this.getInt(itemJson, "distance"));
                holdingsItem.setX(SearchHoldingsAllianceParser.this.getInt(itemJson, "x"));
                holdingsItem.setY(SearchHoldingsAllianceParser.this.getInt(itemJson, "y"));
                return holdingsItem;
            }
        });
        return searchHoldingsAllianceEntity;
    }
}
