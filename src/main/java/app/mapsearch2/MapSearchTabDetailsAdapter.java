/*
 * Parses the details tab response into a MapSearchTabDetailsEntity holding the tab number, the
 * hasAlliance and hasScouting flags, filters, recommended targets and the hideBarbarianCamps flag.
 * Filters descend through TabDetailsFilterAdapter, TabDetailsOptionAdapter and
 * SubOptionValueAdapter, and each level creates the converter for the next. This parser passes
 * itself down, so the filter and option converters hold a reference to it.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MapSearchTabDetailsAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MapSearchTabDetailsEntity entity = new MapSearchTabDetailsEntity();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(jsonObject, "tab");
        entity.setTab(p != null ? p.getAsInt() : 0);
        // Flags default to false; Gson's getAsBoolean parses a string primitive, so "1" becomes
        // false.
        p = JsonUtils.getPrimitive(jsonObject, "hasAlliance");
        entity.setHasAlliance(p != null ? p.getAsBoolean() : false);
        p = JsonUtils.getPrimitive(jsonObject, "hasScouting");
        entity.setHasScouting(p != null ? p.getAsBoolean() : false);
        entity.setFilters((MapSearchTabDetailsEntity.FiltersItem[]) JsonUtils.getArray(jsonObject, "filters", new TabDetailsFilterAdapter(this)));
        // The JSON key recommendedTargets is stored through setSuggestedTargets, and its items use
        // the search-by-filter result type rather than a details-tab type.
        entity.setSuggestedTargets((MapSearchByFilterEntity.SearchResultsItem[]) JsonUtils.getArray(jsonObject, "recommendedTargets", new RecommendedTargetAdapter()));
        p = JsonUtils.getPrimitive(jsonObject, "hideBarbarianCamps");
        entity.setHideBarbarianCamps(p != null ? p.getAsBoolean() : false);

        return entity;
    }
}
