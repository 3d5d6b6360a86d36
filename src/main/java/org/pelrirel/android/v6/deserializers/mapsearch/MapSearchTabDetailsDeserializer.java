/*
 * Builds a MapSearchTabDetailsEntity for one map search tab: its number, two flags and the filters
 * it offers. Parsing goes down three levels, from filters to options to sub-option values.
 * parseData calls parseFiltersItem, which calls parseOptionsItem, which calls parseValuesItem. At
 * each level parseNodeArray runs an anonymous NodeParser that casts the element to a JSON object
 * and hands it to the next method.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the map search tab details and its filters.
 */
public final class MapSearchTabDetailsDeserializer extends ResponseParser {

	/**
	 * The filter's name goes through setName, while id and options are plain fields; options are
	 * read from this filter's own object, not from the top-level data.
	 */
	private MapSearchTabDetailsEntity.FiltersItem parseFiltersItem(JsonObject object) {
		MapSearchTabDetailsEntity.FiltersItem filtersItem = new MapSearchTabDetailsEntity.FiltersItem();
		filtersItem.id = getInt(object, "id");
		filtersItem.setName(getString(object, "name"));
		filtersItem.options = parseNodeArray(object, "options", new BaseParser.NodeParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem>() {

			@Override
			public MapSearchTabDetailsEntity.FiltersItem.OptionsItem parse(JsonElement element) {
				JsonObject optionObject = element.getAsJsonObject();
				return parseOptionsItem(optionObject);
			}
		});
		return filtersItem;
	}

	/**
	 * Returns an option whose subOption is either null or a SubOption holding a name and the
	 * parsed list of values.
	 */
	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem parseOptionsItem(JsonObject object) {
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem();
		optionsItem.id = getInt(object, "id");
		optionsItem.name = getString(object, "name");
		// subOption is optional for each option. When it is missing or JSON null, the field is set
		// to null and no values are parsed.
		JsonObject subOption = object.has("subOption") && !object.get("subOption").isJsonNull() ? getObject(object, "subOption") : null;
		if (subOption == null) {
			optionsItem.subOption = null;
		} else {
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption subOptionOptionsItem = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption();
			subOptionOptionsItem.name = getString(subOption, "name");
			// The values array sits inside the subOption object, so parseNodeArray is given
			// subOption rather than the option object.
			subOptionOptionsItem.values = parseNodeArray(subOption, "values", new BaseParser.NodeParser() {

				@Override
				public Serializable parse(JsonElement element) {
					JsonObject valueObject = element.getAsJsonObject();
					return parseValuesItem(valueObject);
				}
			});
			optionsItem.subOption = subOptionOptionsItem;
		}
		return optionsItem;
	}

	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem parseValuesItem(JsonObject object) {
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem valuesItem = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem();
		valuesItem.id = getInt(object, "id");
		valuesItem.name = getString(object, "name");
		return valuesItem;
	}

	@Override
	protected final BaseEntity parseData(JsonObject data, Type type,
			JsonDeserializationContext context) {
		MapSearchTabDetailsEntity entity = new MapSearchTabDetailsEntity();
		// tab, hasAlliance and hasScouting are read as top-level values before the filter tree is
		// parsed.
		entity.tab = getInt(data, "tab");
		entity.hasAlliance = getBoolean(data, "hasAlliance");
		entity.hasScouting = getBoolean(data, "hasScouting");
		entity.filters = parseNodeArray(data, "filters", new BaseParser.NodeParser<MapSearchTabDetailsEntity.FiltersItem>() {

			@Override
			public MapSearchTabDetailsEntity.FiltersItem parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return parseFiltersItem(object);
			}
		});

		return entity;
	}

}
