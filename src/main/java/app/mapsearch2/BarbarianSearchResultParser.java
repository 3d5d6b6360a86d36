/*
 * Turns one element of the barbarian "searchResults" array into a
 * BarbarianFastSearchEntity.SearchResult by copying its id, sub id, level, name, type, army,
 * distance and coordinates. Each field is read on its own, so a missing key only zeroes or nulls
 * that one field.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;

class BarbarianSearchResultParser implements JsonUtils.ElementConverter {

        @Override
        public final Serializable convert(final JsonElement jsonElement) {
            // A null element yields a null entry instead of an exception, unlike most other item
            // converters here, which call getAsJsonObject directly.
            if (jsonElement != null) {
                final JsonObject json = jsonElement.getAsJsonObject();

                BarbarianFastSearchEntity.SearchResult item = new BarbarianFastSearchEntity.SearchResult();

                JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
                // The id is kept as a string through getAsString, so a numeric id of 42 arrives as
                // "42", while every other numeric field here is read as an int.
                item.setId(id != null ? id.getAsString() : null);

                JsonPrimitive subId = JsonUtils.getPrimitive(json, "subId");
                item.setSubId(subId != null ? subId.getAsInt() : 0);

                JsonPrimitive level = JsonUtils.getPrimitive(json, "level");
                item.setLevel(level != null ? level.getAsInt() : 0);

                JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
                item.setName(name != null ? name.getAsString() : null);

                JsonPrimitive typeId = JsonUtils.getPrimitive(json, "typeId");
                item.setTypeId(typeId != null ? typeId.getAsInt() : 0);

                JsonPrimitive army = JsonUtils.getPrimitive(json, "army");
                item.setArmy(army != null ? army.getAsInt() : 0);

                JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
                // Distance and coordinates default to 0 when absent, so an item lacking x and y
                // reads as position (0, 0).
                item.setDistance(distance != null ? distance.getAsInt() : 0);

                JsonPrimitive x = JsonUtils.getPrimitive(json, "x");
                item.setX(x != null ? x.getAsInt() : 0);

                JsonPrimitive y = JsonUtils.getPrimitive(json, "y");
                item.setY(y != null ? y.getAsInt() : 0);

                return item;
            }

            // Reached only for a null element, so the converted array holds null in that position.
            return null;
        }
    }
