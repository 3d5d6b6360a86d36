/*
 * Deserializes a barbarian fast-search response into a BarbarianFastSearchEntity that holds a
 * last-page flag and the result list. Each result is converted by BarbarianSearchResultParser
 * through JsonUtils.convertArray.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;

public class BarbarianFastSearchDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        BarbarianFastSearchEntity entity = new BarbarianFastSearchEntity();

        JsonPrimitive lastPage = JsonUtils.getPrimitive(json, "isLastPage");
        // A missing "isLastPage" is stored as false.
        boolean lastPageBool = lastPage != null ? lastPage.getAsBoolean() : false;
        entity.setLastPage(lastPageBool);

        // Gson's getAsJsonArray returns null when the key is absent, which leaves the results null
        // rather than empty; a value there that is not an array throws ClassCastException.
        JsonArray resultsArray = json.getAsJsonArray("searchResults");
        entity.setSearchResults(resultsArray != null ? (BarbarianFastSearchEntity.SearchResult[]) JsonUtils.convertArray(resultsArray, new BarbarianSearchResultParser()) : null);

        return entity;
    }
}
