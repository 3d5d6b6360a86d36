/*
 * Converts one JSON response object into a RoadsItinerariesEntity. It fills two lists, from the
 * "imperialRoadItemList" and "itineraryItemList" arrays, through parseNodeArray, passing each an
 * anonymous NodeParser that maps one array element to one item. It then reads two top-level
 * fields.
 */
package org.pelrirel.android.v6.parsers.imperialroad;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RoadsItinerariesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject,
			Type type, JsonDeserializationContext context) {
		// A new entity is built on every call, so no state is shared between parsed responses.
		RoadsItinerariesEntity roadsItinerariesEntity = new RoadsItinerariesEntity();
		roadsItinerariesEntity.imperialRoadItemList = parseNodeArray(
				jsonObject, "imperialRoadItemList", new BaseParser.NodeParser<RoadsItinerariesEntity.ImperialRoadItemListItem>() {

					@Override
					public RoadsItinerariesEntity.ImperialRoadItemListItem parse(JsonElement element) {
						// Gson's getAsJsonObject throws IllegalStateException if an array element
						// is not a JSON object, so every element must be an object.
						final JsonObject node = element.getAsJsonObject();
						RoadsItinerariesEntity.ImperialRoadItemListItem imperialRoadItemList = new RoadsItinerariesEntity.ImperialRoadItemListItem();
						imperialRoadItemList.name = getString(node, "name");
						imperialRoadItemList.potential = getInt(node, "potential");
						imperialRoadItemList.level = getInt(node, "level");
						imperialRoadItemList.gold = getInt(node, "gold");
						return imperialRoadItemList;
					}
				});
		// Parsed the same way as the first list, with the same four keys; only the array key and
		// the item type differ.
		roadsItinerariesEntity.itineraryItemList = parseNodeArray(jsonObject,
				"itineraryItemList", new BaseParser.NodeParser<RoadsItinerariesEntity.ItineraryItemListItem>() {

					@Override
					public
					RoadsItinerariesEntity.ItineraryItemListItem parse(JsonElement element) {
						final JsonObject node = element.getAsJsonObject();
						RoadsItinerariesEntity.ItineraryItemListItem itineraryItemList = new RoadsItinerariesEntity.ItineraryItemListItem();
						itineraryItemList.name = getString(node, "name");
						itineraryItemList.potential = getInt(node, "potential");
						itineraryItemList.level = getInt(node, "level");
						itineraryItemList.gold = getInt(node, "gold");
						return itineraryItemList;
					}
				});
		// Read from the top-level object itself, not from any array element.
		roadsItinerariesEntity.wholeEmpireIncome = getInt(jsonObject,
				"wholeEmpireIncome");
		roadsItinerariesEntity.isCurrentItineraryMaxLevel = getBoolean(
				jsonObject, "isCurrentItineraryMaxLevel");
		return roadsItinerariesEntity;
	}
}
