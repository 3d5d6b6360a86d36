/*
 * Builds a MapSearchPlayersAndAlliancesEntity holding two separate lists, alliances and users,
 * each parsed from its own array in the response. parseData calls parseNodeArray once per key, and
 * each element goes to parseAlliancesItem or parseUsersItem. The two groups stay in separate
 * fields, and no separator rows are added between them.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the players and alliances map search results.
 */
public final class MapSearchPlayersAndAlliancesDeserializer extends
        ResponseParser {

    /**
     * An alliance row holds only id, name and memberCount; the id is set through setId, while the
     * other two are plain field assignments.
     */
    private MapSearchPlayersAndAlliancesEntity.AlliancesItem parseAlliancesItem(JsonObject object) {
        MapSearchPlayersAndAlliancesEntity.AlliancesItem alliancesItem = new MapSearchPlayersAndAlliancesEntity.AlliancesItem();
        alliancesItem.setId(getInt(object, "id"));
        alliancesItem.name = getString(object, "name");
        alliancesItem.memberCount = getInt(object, "memberCount");
        return alliancesItem;
    }

    /**
     * A user row carries id, name, alliance name, points, distance and map position; distance and
     * both coordinates go through setters, and the rest are assigned directly.
     */
    private MapSearchPlayersAndAlliancesEntity.UsersItem parseUsersItem(JsonObject object) {
        MapSearchPlayersAndAlliancesEntity.UsersItem usersItem = new MapSearchPlayersAndAlliancesEntity.UsersItem();
        usersItem.id = getInt(object, "id");
        usersItem.name = getString(object, "name");
        usersItem.setDistance(getInt(object, "distance"));
        usersItem.allianceName = getString(object, "allianceName");
        usersItem.points = getInt(object, "points");
        usersItem.setX(getInt(object, "x"));
        usersItem.setY(getInt(object, "y"));
        return usersItem;
    }

    @Override
    protected final BaseEntity parseData(JsonObject data, Type type,
                                   JsonDeserializationContext context) {
        MapSearchPlayersAndAlliancesEntity entity = new MapSearchPlayersAndAlliancesEntity();
        // Alliances are parsed before users, but neither parse reads the other's result, so their
        // order has no effect on the entity.
        entity.alliances = parseNodeArray(data, "alliances", new BaseParser.NodeParser<MapSearchPlayersAndAlliancesEntity.AlliancesItem>() {

            @Override
            public MapSearchPlayersAndAlliancesEntity.AlliancesItem parse(JsonElement element) {
                JsonObject object = element.getAsJsonObject();
                return parseAlliancesItem(object);
            }
        });
        entity.users = parseNodeArray(data, "users", new BaseParser.NodeParser<MapSearchPlayersAndAlliancesEntity.UsersItem>() {

            @Override
            public MapSearchPlayersAndAlliancesEntity.UsersItem parse(JsonElement element) {
                JsonObject object = element.getAsJsonObject();
                return parseUsersItem(object);
            }
        });
        return entity;
    }

}
