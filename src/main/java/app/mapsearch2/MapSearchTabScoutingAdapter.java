/*
 * Parses the scouting tab response into a MapSearchTabScoutingEntity holding the tab number, the
 * alliance flag, an optional reportsInfo object and the filters. Filter elements go through
 * ScoutingFilterAdapter and then ScoutingOptionAdapter. reportsInfo is the only nested object read
 * here without JsonUtils, and its two fields are copied into a new ReportsInfo only when the key
 * is present.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MapSearchTabScoutingAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MapSearchTabScoutingEntity entity = new MapSearchTabScoutingEntity();
        JsonPrimitive p;
        p = JsonUtils.getPrimitive(jsonObject, "tab");
        entity.setTab(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(jsonObject, "hasAlliance");
        entity.setHasAlliance(p != null ? p.getAsBoolean() : false);
        // Reports info is optional; without it the entity gets null.
        MapSearchTabScoutingEntity.ReportsInfo reportsInfo = null;
        // Only an absent key gives null; a present value must be a JSON object, since
        // getAsJsonObject throws IllegalStateException for any other element, JSON null included.
        JsonObject reportsInfoJson = jsonObject.get("reportsInfo") != null ? jsonObject.get("reportsInfo").getAsJsonObject() : null;
        if(reportsInfoJson != null) {
            reportsInfo = new MapSearchTabScoutingEntity.ReportsInfo();
            p = JsonUtils.getPrimitive(reportsInfoJson, "lastReportTimestamp");
            reportsInfo.setLastReportTimestamp(p != null ? p.getAsString() : null);
            p = JsonUtils.getPrimitive(reportsInfoJson, "timeToNextReport");
            // timeToNextReport is read as an int and defaults to 0, while lastReportTimestamp is
            // kept as the raw string.
            reportsInfo.setTimeToNextReport(p != null ? p.getAsInt() : 0);
        }
        entity.setReportsInfo(reportsInfo);
        entity.setFilters((MapSearchTabScoutingEntity.FiltersItem[]) JsonUtils.getArray(jsonObject, "filters", new ScoutingFilterAdapter(this)));

        return entity;
    }
}
