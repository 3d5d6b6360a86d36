/*
 * Builds a MapSearchPlayersEntity from a players search response by turning each element of its
 * searchResults array into a SearchResultsItem. The resulting array is passed to the entity
 * through setSearchResults rather than assigned to a field.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the players map search results.
 */
public final class MapSearchPlayersDeserializer extends ResponseParser {

    /**
     * Reads id, name, alliance name, points, distance and the y then x coordinates without
     * checking whether each key is present; only the id is passed through a setter.
     */
    private MapSearchPlayersEntity.SearchResultsItem parseSearchResultsItem(JsonObject object) {
        MapSearchPlayersEntity.SearchResultsItem searchResultsItem = new MapSearchPlayersEntity.SearchResultsItem();
        searchResultsItem.setId(getInt(object, "id"));
        searchResultsItem.name = getString(object, "name");
        searchResultsItem.allianceName = getString(object, "allianceName");
        searchResultsItem.points = getInt(object, "points");
        searchResultsItem.distance = getInt(object, "distance");
        searchResultsItem.y = getInt(object, "y");
        searchResultsItem.x = getInt(object, "x");
        return searchResultsItem;
    }

    @Override
    protected final BaseEntity parseData(JsonObject data, Type type,
                                   JsonDeserializationContext context) {
        MapSearchPlayersEntity entity = new MapSearchPlayersEntity();
        // parseNodeArray walks the searchResults array and calls the anonymous parser once per
        // element, which casts that element to a JSON object for parseSearchResultsItem.
        entity.setSearchResults(parseNodeArray(data, "searchResults", new BaseParser.NodeParser<MapSearchPlayersEntity.SearchResultsItem>() {

            @Override
            public MapSearchPlayersEntity.SearchResultsItem parse(JsonElement element) {
                JsonObject object = element.getAsJsonObject();
                return parseSearchResultsItem(object);
            }
        }));
        return entity;
    }

}
