/*
 * Parses a player search response into a MapSearchPlayersEntity whose only field set is
 * searchResults. That array is built from the searchResults key, with a fresh SearchResultAdapter
 * converting each element; type and context are not read.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

public class MapSearchPlayersAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MapSearchPlayersEntity entity = new MapSearchPlayersEntity();
        entity.setSearchResults((MapSearchPlayersEntity.SearchResultsItem[]) JsonUtils.getArray(jsonObject, "searchResults", new SearchResultAdapter()));

        return entity;
    }
}
