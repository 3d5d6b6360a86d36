/*
 * Builds an AlliancesInWarItem from one element of the my-alliance tab's alliancesInWar array by
 * reading its id, its name and then its nested alliances list. MapSearchTabMyAllianceAdapter
 * creates it and passes itself in, and each nested alliance goes through a new
 * AllianceItemAdapter.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AlliancesInWarAdapter implements JsonUtils.ElementConverter {

    public final MapSearchTabMyAllianceAdapter tabAdapter;

    public AlliancesInWarAdapter(MapSearchTabMyAllianceAdapter adapter) {
        tabAdapter = adapter;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabMyAllianceEntity.AlliancesInWarItem item = new MapSearchTabMyAllianceEntity.AlliancesInWarItem();
        JsonPrimitive p;
        // The id falls back to 0 and the name to null whenever getPrimitive yields null.
        p = JsonUtils.getPrimitive(itemJson, "id");
        item.setId(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);
        // The cast succeeds only if getArray returns an array typed as AlliancesItem[], or null; a
        // plain Object[] would throw ClassCastException.
        item.setAlliances((MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[]) JsonUtils.getArray(itemJson, "alliances", new AllianceItemAdapter()));

        return item;
    }
}
