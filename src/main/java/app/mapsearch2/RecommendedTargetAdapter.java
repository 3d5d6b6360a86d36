/*
 * Converts one element of the details tab's recommendedTargets array into a search-by-filter
 * SearchResultsItem with name, distance, alliance name, points, coordinates and avatar URL.
 * MapSearchTabDetailsAdapter creates it. Unlike the other result converters, it reads no id, so
 * convert never sets one.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class RecommendedTargetAdapter implements JsonUtils.ElementConverter {

    public RecommendedTargetAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchByFilterEntity.SearchResultsItem item = new MapSearchByFilterEntity.SearchResultsItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        p = JsonUtils.getPrimitive(itemJson, "distance");
        item.setDistance(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "allianceName");
        item.setAllianceName(p != null ? p.getAsString() : null);
        // Points are read with getAsInt, so a fractional value such as 12.7 becomes 12.
        p = JsonUtils.getPrimitive(itemJson, "points");
        item.setPoints(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "x");
        item.setX(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "y");
        item.setY(p != null ? p.getAsInt() : 0);
        // avatarUrl is kept as the raw string and is null when getPrimitive yields null.
        p = JsonUtils.getPrimitive(itemJson, "avatarUrl");
        item.setAvatarUrl(p != null ? p.getAsString() : null);
        return item;

    }
}
