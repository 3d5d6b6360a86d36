/*
 * Converts one element of a "users" array into a SearchResultsItem through
 * MapSearchByFilterDeserializer.parseSearchResultsItem; a user row without memberCount is not
 * flagged as an alliance item.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UsersItemParser implements JsonUtils.ElementConverter {

    public final MapSearchByFilterDeserializer parser;

    public UsersItemParser(MapSearchByFilterDeserializer parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {

        // A null or non-object element throws here and aborts conversion of the users array.
        JsonObject json = jsonElement.getAsJsonObject();
        return MapSearchByFilterDeserializer.parseSearchResultsItem(parser, json);
    }
}
