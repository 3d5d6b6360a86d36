/*
 * Converts one element of a "searchResults" array by passing its object to
 * MapSearchByFilterDeserializer.parseSearchResultsItem. It works the same way as UsersItemParser
 * and AllianceMapItemParser, so all three yield the same item type.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SearchResultsItemParser implements JsonUtils.ElementConverter {

    /**
     * Held only to be passed on to the static parser.
     */
    public final MapSearchByFilterDeserializer parser;

    public SearchResultsItemParser(MapSearchByFilterDeserializer parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        JsonObject json = jsonElement.getAsJsonObject();
        return MapSearchByFilterDeserializer.parseSearchResultsItem(parser, json);
    }
}
