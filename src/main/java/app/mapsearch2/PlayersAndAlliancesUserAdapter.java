/*
 * Builds a players-and-alliances user item from one JSON object in a map search result, copying
 * id, name, distance, alliance name, points and x/y coordinates, with missing numbers becoming 0
 * and missing text becoming null.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class PlayersAndAlliancesUserAdapter implements JsonUtils.ElementConverter {

    public PlayersAndAlliancesUserAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchPlayersAndAlliancesEntity.UsersItem item = new MapSearchPlayersAndAlliancesEntity.UsersItem();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(itemJson, "id");
        // Each field follows the same pattern: when the primitive is absent, the default is
        // stored, so an object without "id" yields id 0.
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        p = JsonUtils.getPrimitive(itemJson, "distance");
        item.setDistance(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "allianceName");
        item.setAllianceName(p != null ? p.getAsString() : null);
        // Points are read as a long and then narrowed to int, unlike the other numbers, which are
        // read as int directly.
        item.setPoints((int) JsonUtils.getLong(itemJson, "points"));
        p = JsonUtils.getPrimitive(itemJson, "x");
        item.setX(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "y");
        item.setY(p != null ? p.getAsInt() : 0);
        return item;
    }
}
