/*
 * Turns one element of an alliance-in-war entry's alliances array into an AlliancesItem that holds
 * only a name; AlliancesInWarAdapter creates a fresh instance for each entry and passes it to
 * JsonUtils.getArray.
 */
package app.mapsearch2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AllianceItemAdapter implements JsonUtils.ElementConverter {

    public AllianceItemAdapter() {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject itemJson = element.getAsJsonObject();
        MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem item = new MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem();
        JsonPrimitive p;
        // When getPrimitive yields null, the name is stored as null rather than left unset.
        p = JsonUtils.getPrimitive(itemJson, "name");
        item.setName(p != null ? p.getAsString() : null);

        return item;
    }
}
