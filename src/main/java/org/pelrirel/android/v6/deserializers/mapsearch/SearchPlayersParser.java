/*
 * Reads only the top-level x and y ints of a response into a SearchPlayersEntity. Other keys in
 * the JSON object are ignored, and the type and context parameters go unused.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SearchPlayersParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        SearchPlayersEntity searchPlayersEntity = new SearchPlayersEntity();
        searchPlayersEntity.x = getInt(json, "x");
        searchPlayersEntity.y = getInt(json, "y");
        return searchPlayersEntity;
    }
}
