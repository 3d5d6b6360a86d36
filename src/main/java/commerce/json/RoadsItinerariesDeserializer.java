/*
 * Builds a RoadsItinerariesEntity from a response that holds two lists and two summary values.
 * imperialRoadItemList is converted by ImperialRoadListItemFactory and itineraryItemList by
 * ItineraryItemFactory, while wholeEmpireIncome and isCurrentItineraryMaxLevel are read directly
 * with null checks.
 */
package commerce.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity.ImperialRoadItemListItem;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity.ItineraryItemListItem;

public class RoadsItinerariesDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		RoadsItinerariesEntity entity = new RoadsItinerariesEntity();
		JsonPrimitive primitive;

		// The cast relies on getArray returning an array whose runtime type is
		// ImperialRoadItemListItem[], so the factory passed here must be the one that creates that
		// class.
		ImperialRoadItemListItem[] imperialRoadItemList = (ImperialRoadItemListItem[]) JsonUtils
				.getArray(json, "imperialRoadItemList",
						new ImperialRoadListItemFactory());
		entity.setImperialRoadItemList(imperialRoadItemList);

		ItineraryItemListItem[] itineraryItemList = (ItineraryItemListItem[]) JsonUtils
				.getArray(json, "itineraryItemList", new ItineraryItemFactory());
		entity.setItineraryItemList(itineraryItemList);

		// wholeEmpireIncome is taken from the response, not summed from the gold values of the
		// list items; a missing key gives 0.
		primitive = JsonUtils.getPrimitive(json, "wholeEmpireIncome");
		int wholeEmpireIncome = primitive != null ? primitive.getAsInt() : 0;
		entity.setWholeEmpireIncome(wholeEmpireIncome);

		// A missing flag reads as false, so the current itinerary is then treated as not at its
		// maximum level.
		primitive = JsonUtils.getPrimitive(json, "isCurrentItineraryMaxLevel");
		boolean isCurrentItineraryMaxLevel = primitive != null ? primitive
				.getAsBoolean() : false;
		entity.setCurrentItineraryMaxLevel(isCurrentItineraryMaxLevel);

		return entity;
	}
}
