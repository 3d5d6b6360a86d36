/*
 * Turns a JSON map-search response into a MapSearchByFilterEntity that holds one flat array of
 * result items. createEntity picks the layout: a "searchResults" array is used as given, otherwise
 * "users" and "alliances" arrays are parsed by their own item parsers and joined into one array.
 * The item parsers are given this deserializer, and the static parseSearchResultsItem copies the
 * fields of one JSON object into a SearchResultsItem.
 */
package app.mapsearch2;

import java.lang.reflect.Type;
import java.util.Set;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;

public class MapSearchByFilterDeserializer extends EntityParser {

    /**
     * Absent string fields become null and absent int fields become 0. The four optional fields
     * below only call their setters when the key exists, so otherwise the item keeps whatever its
     * constructor set.
     */
    public static MapSearchByFilterEntity.SearchResultsItem parseSearchResultsItem(MapSearchByFilterDeserializer deserializer, JsonObject json) {
        MapSearchByFilterEntity.SearchResultsItem item = new MapSearchByFilterEntity.SearchResultsItem();

        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        String nameString = name != null ? name.getAsString() : null;
        // The key set is read once here and checked by each of the optional fields further down.
        Set<String> keys = json.keySet();
        item.setName(nameString);

        JsonPrimitive allianceName = JsonUtils.getPrimitive(json, "allianceName");
        item.setAllianceName(allianceName != null ? allianceName.getAsString() : null);

        long points  = JsonUtils.getLong(json, "points");
        item.setPoints(points);

        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        item.setDistance(distance != null ? distance.getAsInt() : 0);

        JsonPrimitive bonus = JsonUtils.getPrimitive(json, "bonus");
        item.setBonus(bonus != null ? bonus.getAsString() : null);

        JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
        item.setY(y != null ? y.getAsInt() : 0);

        JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
        item.setX(x != null ? x.getAsInt() : 0);

        JsonPrimitive level = JsonUtils.getPrimitive(json, "level");
        item.setLevel(level != null ? level.getAsString() : null);

        if (keys.contains("typeId")) {
            JsonPrimitive typeId = JsonUtils.getPrimitive(json, "typeId");
            item.setTypeId(typeId != null ? typeId.getAsString() : null);
        }

        if (keys.contains("avatarUrl")) {
            JsonPrimitive avatarUrl = JsonUtils.getPrimitive(json, "avatarUrl");
            item.setAvatarUrl(avatarUrl != null ? avatarUrl.getAsString() : null);
        }

        if (keys.contains("imageId")) {
            JsonPrimitive imageId = JsonUtils.getPrimitive(json, "imageId");
            item.setImageId(imageId != null ? imageId.getAsString() : null);
        }

        // Having the key at all marks the item as an alliance result, even when its value is not a
        // primitive and the count falls back to 0.
        if (keys.contains("memberCount")) {
            JsonPrimitive memberCount = JsonUtils.getPrimitive(json, "memberCount");
            item.setMembersCount(memberCount != null ? memberCount.getAsInt() : 0);
            item.setAllianceSearchItem(true);
        }

        return item;
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MapSearchByFilterEntity entity = new MapSearchByFilterEntity();

        MapSearchByFilterEntity.SearchResultsItem[] resultArray = null;

        Set<String> keys = json.keySet();
        // "searchResults" wins over the other two keys. If none of the three keys is present,
        // resultArray stays null and the entity gets a null result list.
        if (keys.contains("searchResults")) {
            resultArray = (MapSearchByFilterEntity.SearchResultsItem[]) JsonUtils.getArray(json, "searchResults", new SearchResultsItemParser(this));
        } else if (keys.contains("users") || keys.contains("alliances")) {
            // a single empty slot is placed before each non-empty section
            MapSearchByFilterEntity.SearchResultsItem[] selfArray = new MapSearchByFilterEntity.SearchResultsItem[1];
            MapSearchByFilterEntity.SearchResultsItem[] usersArray = null;
            MapSearchByFilterEntity.SearchResultsItem[] alliancesArray = null;
            // A section adds its length plus one separator slot, but only when it is non-empty.
            // For example, 3 users and 2 alliances give (1+3)+(1+2)=7 slots, laid out as null, u0,
            // u1, u2, null, a0, a1.
            int totalSize = 0;
            if (keys.contains("users")) {
                usersArray = (MapSearchByFilterEntity.SearchResultsItem[]) JsonUtils.getArray(json, "users", new UsersItemParser(this));
                totalSize += usersArray.length > 0 ? selfArray.length + usersArray.length : 0;
            }

            if (keys.contains("alliances")) {
                alliancesArray = (MapSearchByFilterEntity.SearchResultsItem[]) JsonUtils.getArray(json, "alliances", new AllianceMapItemParser(this));
                totalSize += alliancesArray.length > 0 ? selfArray.length + alliancesArray.length : 0;
            }
            // With both sections empty, the size is 0. The separators copied in below come from
            // selfArray, whose single element is never set, so each separator slot holds null.
            resultArray = new MapSearchByFilterEntity.SearchResultsItem[totalSize];
            if (usersArray != null && usersArray.length > 0) {
                System.arraycopy(selfArray, 0, resultArray, 0, selfArray.length);
                System.arraycopy(usersArray, 0, resultArray, selfArray.length, usersArray.length);
            }
            if (alliancesArray != null && alliancesArray.length > 0) {
                // The alliance section starts right after the user section only when users were
                // written. Otherwise it takes the front of the array, as in the else branch.
                if (usersArray != null && usersArray.length > 0) {
                    System.arraycopy(selfArray, 0, resultArray, selfArray.length + usersArray.length, selfArray.length);
                    System.arraycopy(alliancesArray, 0, resultArray, selfArray.length + usersArray.length + selfArray.length, alliancesArray.length);
                } else {
                    System.arraycopy(selfArray, 0, resultArray, 0, selfArray.length);
                    System.arraycopy(alliancesArray, 0, resultArray, selfArray.length, alliancesArray.length);
                }
            }

        }

        // Readers of the result list should expect null separator entries when the users/alliances
        // layout was used.
        entity.setSearchResults(resultArray);
        return entity;
    }
}
