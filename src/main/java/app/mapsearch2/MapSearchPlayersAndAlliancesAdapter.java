/*
 * Parses a combined search response into a MapSearchPlayersAndAlliancesEntity holding two arrays.
 * AlliancesItemParser converts each element of alliances, and PlayersAndAlliancesUserAdapter
 * converts each element of users; each array is read from its own key.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

public class MapSearchPlayersAndAlliancesAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MapSearchPlayersAndAlliancesEntity entity = new MapSearchPlayersAndAlliancesEntity();
        entity.setAlliances((MapSearchPlayersAndAlliancesEntity.AlliancesItem[]) JsonUtils.getArray(jsonObject, "alliances", new AlliancesItemParser()));
        // The user adapter reads each user's points as a long, unlike the int points in the other
        // search results.
        entity.setUsers((MapSearchPlayersAndAlliancesEntity.UsersItem[]) JsonUtils.getArray(jsonObject, "users", new PlayersAndAlliancesUserAdapter()));

        return entity;
    }

}
