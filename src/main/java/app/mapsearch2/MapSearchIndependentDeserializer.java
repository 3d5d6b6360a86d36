/*
 * Deserializes an independent-cities search into a MapSearchIndependentEntity by converting the
 * "cities" array with CitiesItemParser through JsonUtils.getArray; no other response field is
 * read.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;

public class MapSearchIndependentDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MapSearchIndependentEntity entity = new MapSearchIndependentEntity();
        // The result of getArray is stored as it is, so whatever getArray yields for an absent
        // "cities" key reaches the entity unchanged.
        MapSearchIndependentEntity.CitiesItem[] cities = (MapSearchIndependentEntity.CitiesItem[]) JsonUtils.getArray(json, "cities", new CitiesItemParser());
        entity.setCities(cities);
        return entity;
    }
}
