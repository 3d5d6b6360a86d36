/*
 * Converts one element of an "alliances" array into a search result item by handing its JSON
 * object to the static MapSearchByFilterDeserializer.parseSearchResultsItem, so alliance rows
 * share one item layout with user rows and plain search results.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AllianceMapItemParser implements JsonUtils.ElementConverter {

    /**
     * Held only to be passed back to parseSearchResultsItem.
     */
    public final MapSearchByFilterDeserializer parser;

    public AllianceMapItemParser(MapSearchByFilterDeserializer parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {

        // getAsJsonObject throws for a null or non-object element, so one bad entry aborts the
        // whole alliances array.
        JsonObject json = jsonElement.getAsJsonObject();
        return MapSearchByFilterDeserializer.parseSearchResultsItem(parser, json);
    }
}
