/*
 * Deserializes a depot search into a ResourceDepotsSearchEntity that holds an optional city
 * position and an array of camps. Each camp is converted by RalsaLioParser.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;

public class ResourceDepotsSearchDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        ResourceDepotsSearchEntity entity = new ResourceDepotsSearchEntity();

        // JsonObject.get returns Java null only for a missing key; an explicit JSON null is a
        // JsonNull, and getAsJsonObject on it throws IllegalStateException.
        JsonElement cityInfoObj = json.get("cityInfo");
        JsonObject cityInfoJson = cityInfoObj != null ? cityInfoObj.getAsJsonObject() : null;
        // Stays null when cityInfo is absent, so the entity gets no city info rather than one at
        // (0, 0).
        ResourceDepotsSearchEntity.CityInfo cityInfo = null;
        if (cityInfoJson != null) {
            cityInfo = new ResourceDepotsSearchEntity.CityInfo();
            // Inside a present cityInfo, a missing x or y defaults to 0.
            JsonPrimitive x = JsonUtils.getPrimitive(cityInfoJson, "x");
            cityInfo.setX(x != null ? x.getAsInt() : 0);

            JsonPrimitive y = JsonUtils.getPrimitive(cityInfoJson, "y");
            cityInfo.setY(y != null ? y.getAsInt() : 0);
        }
        entity.setCityInfo(cityInfo);

        // "camps" is converted element by element; a null or non-object element throws inside
        // RalsaLioParser.
        ResourceDepotsSearchEntity.RalsaLio[] camps = (ResourceDepotsSearchEntity.RalsaLio[]) JsonUtils.getArray(json, "camps", new RalsaLioParser());
        entity.setCamps(camps);
        return entity;
    }
}
