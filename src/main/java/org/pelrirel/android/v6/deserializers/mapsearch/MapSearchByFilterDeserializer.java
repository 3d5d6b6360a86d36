/*
 * Turns a map search by filter response into a MapSearchByFilterEntity whose searchResults array
 * holds every result row. parseData handles three response shapes: a flat searchResults array,
 * separate users and alliances arrays, or none of these keys. Every row goes through
 * parseSearchResultsItem, whichever array it comes from, so all shapes produce the same item type.
 * In the grouped shape the two groups are merged into one array, users first, with a null slot
 * placed before each non-empty group.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the map search by filter results.
 */
public final class MapSearchByFilterDeserializer extends ResponseParser {

	/**
	 * Reads the fields every row carries, then copies each optional field only when its key is
	 * present, so a missing key leaves that field as the new item holds it.
	 */
	private MapSearchByFilterEntity.SearchResultsItem parseSearchResultsItem(JsonObject object) {
		MapSearchByFilterEntity.SearchResultsItem searchResultsItem = new MapSearchByFilterEntity.SearchResultsItem();
		searchResultsItem.name = getString(object, "name");
		searchResultsItem.allianceName = getString(object, "allianceName");
		searchResultsItem.points = getInt(object, "points");
		searchResultsItem.distance = getInt(object, "distance");
		searchResultsItem.bonus = getString(object, "bonus");
		searchResultsItem.y = getInt(object, "y");
		searchResultsItem.x = getInt(object, "x");
		searchResultsItem.level = getString(object, "level");
		if (object.has("typeId")) {
			searchResultsItem.type = getString(object, "typeId");
		}
		if (object.has("avatarUrl")) {
			searchResultsItem.avatarUrl = getString(object, "avatarUrl");
		}
		if (object.has("imageId")) {
			searchResultsItem.specialResImageId = getString(object, "imageId");
		}
		// A memberCount key is the only thing that marks a row as an alliance; rows without it
		// keep isAllianceSearchItem as constructed.
		if (object.has("memberCount")) {
			searchResultsItem.membersCount = getInt(object, "memberCount");
			searchResultsItem.isAllianceSearchItem = true;
		}
		return searchResultsItem;
	}

	@Override
	protected final BaseEntity parseData(JsonObject data, Type type,
			JsonDeserializationContext context) {
		MapSearchByFilterEntity entity = new MapSearchByFilterEntity();

		// A searchResults key takes priority even when users or alliances keys are also present.
		if (data.has("searchResults")) {
			entity.searchResults = parseNodeArray(data, "searchResults",
					new BaseParser.NodeParser<MapSearchByFilterEntity.SearchResultsItem>() {

						@Override
						public MapSearchByFilterEntity.SearchResultsItem parse(JsonElement element) {
							JsonObject object = element.getAsJsonObject();
							return parseSearchResultsItem(object);
						}
					});
		} else if (data.has("users") || data.has("alliances")) {
			// Each non-empty group is preceded by an empty (null) slot
			MapSearchByFilterEntity.SearchResultsItem searchResultsItemsHead[] = new MapSearchByFilterEntity.SearchResultsItem[1];
			// Both stay null when their key is absent, and the copy steps below check for that
			// before use.
			MapSearchByFilterEntity.SearchResultsItem users[] = null;
			MapSearchByFilterEntity.SearchResultsItem alliances[] = null;
			int size = 0;

			if (data.has("users")) {
				users = parseNodeArray(data, "users", new BaseParser.NodeParser<MapSearchByFilterEntity.SearchResultsItem>() {

					@Override
					public MapSearchByFilterEntity.SearchResultsItem parse(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						return parseSearchResultsItem(object);
					}
				});
				// Reserves one header slot plus the group's rows, none for an empty group. For
				// example, 2 users and 3 alliances give a size of 3 + 4 = 7.
				size = users.length > 0 ? size + 1 + users.length : size;
			}
			if (data.has("alliances")) {
				alliances = parseNodeArray(data, "alliances", new BaseParser.NodeParser<MapSearchByFilterEntity.SearchResultsItem>() {

					@Override
					public MapSearchByFilterEntity.SearchResultsItem parse(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						return parseSearchResultsItem(object);
					}
				});
				size = alliances.length > 0 ? size + 1 + alliances.length : size;
			}

			// When both groups are empty the result is a zero-length array, not null; null is kept
			// for responses with none of the three keys.
			MapSearchByFilterEntity.SearchResultsItem[] searchResutlsItems = new MapSearchByFilterEntity.SearchResultsItem[size];
			if (users != null && users.length > 0) {
				// The head array holds one null element, so this copy writes the separator at
				// index 0, and the users start at index 1.
				System.arraycopy(searchResultsItemsHead, 0, searchResutlsItems, 0, searchResultsItemsHead.length);
				System.arraycopy(users, 0, searchResutlsItems, 1, users.length);
			}

			if (alliances != null && alliances.length > 0) {
				// When users were placed, alliances follow them. With 2 users and 3 alliances the
				// separator lands at index 3 and the alliances fill indexes 4 to 6, giving [null,
				// u0, u1, null, a0, a1, a2].
				if (users != null && users.length > 0) {
					System.arraycopy(searchResultsItemsHead, 0, searchResutlsItems, users.length + 1, searchResultsItemsHead.length);
					System.arraycopy(alliances, 0, searchResutlsItems, users.length + 2, alliances.length);
				} else {
					// Without users, alliances take the layout the users would have had, with the
					// separator at index 0.
					System.arraycopy(searchResultsItemsHead, 0, searchResutlsItems, 0, searchResultsItemsHead.length);
					System.arraycopy(alliances, 0, searchResutlsItems, 1, alliances.length);
				}
			}
			entity.searchResults = searchResutlsItems;
		} else {
			entity.searchResults = null;
		}
		return entity;
	}

}
