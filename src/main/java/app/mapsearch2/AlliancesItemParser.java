/*
 * Builds a MapSearchPlayersAndAlliancesEntity.AlliancesItem from one JSON object by reading id,
 * name and member count. A field whose primitive lookup returns null falls back to 0 or null
 * instead of failing.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;

class AlliancesItemParser implements JsonUtils.ElementConverter {

        @Override
        public final Serializable convert(final JsonElement jsonElement) {
            // The element must be a JSON object; Gson's getAsJsonObject throws
            // IllegalStateException otherwise.
            final JsonObject json = jsonElement.getAsJsonObject();

            MapSearchPlayersAndAlliancesEntity.AlliancesItem item = new MapSearchPlayersAndAlliancesEntity.AlliancesItem();
            // Only a missing value is tolerated: getAsInt on a non-numeric string such as "abc"
            // throws NumberFormatException.
            JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
            item.setId(id != null ? id.getAsInt() : 0);

            JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
            item.setName(name != null ? name.getAsString() : null);

            JsonPrimitive memberCount = JsonUtils.getPrimitive(json, "memberCount");
            item.setMemberCount(memberCount != null ? memberCount.getAsInt() : 0);

            return item;
        }
    }
