/*
 * Converts one element of the player search's searchResults array into a SearchResultsItem with
 * id, name, alliance name, points, distance and coordinates; MapSearchPlayersAdapter creates one
 * for that array. Each field is read independently, so a missing key affects only its own field.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class SearchResultAdapter implements JsonUtils.ElementConverter {

    public SearchResultAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchPlayersEntity.SearchResultsItem item = new MapSearchPlayersEntity.SearchResultsItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        p = JsonUtils.getPrimitive(itemJson, "allianceName");
        item.setAllianceName(p != null ? p.getAsString() : null);
        // Points here are an int read through getAsInt, while the combined search's users read
        // points with getLong.
        p = JsonUtils.getPrimitive(itemJson, "points");
        item.setPoints(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "distance");
        item.setDistance(p != null ? p.getAsInt() : 0);
        // Each coordinate falls back to 0 when getPrimitive yields null.
        p = JsonUtils.getPrimitive(itemJson, "y");
        item.setY(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "x");
        item.setX(p != null ? p.getAsInt() : 0);
        return item;
    }
}
