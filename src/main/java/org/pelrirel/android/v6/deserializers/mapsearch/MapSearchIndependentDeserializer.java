/*
 * Builds a MapSearchIndependentEntity from a response that lists independent cities, turning each
 * element of its cities array into a CitiesItem through parseCitiesItem.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the independent cities map search results.
 */
public final class MapSearchIndependentDeserializer extends ResponseParser {

	/**
	 * Copies level, distance and both coordinates as integers, with no presence check on any key.
	 */
	private MapSearchIndependentEntity.CitiesItem parseCitiesItem(JsonObject object) {
		MapSearchIndependentEntity.CitiesItem citiesItem = new MapSearchIndependentEntity.CitiesItem();
		citiesItem.level = getInt(object, "level");
		citiesItem.distance = getInt(object, "distance");
		citiesItem.x = getInt(object, "x");
		citiesItem.y = getInt(object, "y");
		return citiesItem;
	}

	@Override
	protected final BaseEntity parseData(JsonObject data, Type type,
			JsonDeserializationContext context) {
		MapSearchIndependentEntity entity = new MapSearchIndependentEntity();
		// The anonymous NodeParser only casts each array element to an object and passes it to
		// parseCitiesItem, so an element that is not a JSON object makes getAsJsonObject throw.
		entity.cities = parseNodeArray(data, "cities", new BaseParser.NodeParser<MapSearchIndependentEntity.CitiesItem>() {

			@Override
			public MapSearchIndependentEntity.CitiesItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return parseCitiesItem(object);
			}
		});
		return entity;
	}

}
