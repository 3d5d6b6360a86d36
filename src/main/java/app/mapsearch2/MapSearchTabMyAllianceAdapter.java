/*
 * Parses the my-alliance tab response into a MapSearchTabMyAllianceEntity with the tab number,
 * alliance name, scouting flag, filters and the alliances at war. Filters go through
 * MyAllianceFilterAdapter, which hands each option to MyAllianceOptionAdapter. War entries go
 * through AlliancesInWarAdapter, which hands each member alliance to AllianceItemAdapter, and both
 * first-level converters receive this parser.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MapSearchTabMyAllianceAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MapSearchTabMyAllianceEntity entity = new MapSearchTabMyAllianceEntity();
        JsonPrimitive p;
        // The tab becomes 0 when getPrimitive yields null, and a non-numeric string makes getAsInt
        // throw NumberFormatException.
        p = JsonUtils.getPrimitive(jsonObject, "tab");
        entity.setTab(p != null ? p.getAsInt() : 0);
        p = JsonUtils.getPrimitive(jsonObject, "allianceName");
        entity.setAllianceName(p != null ? p.getAsString() : null);
        p = JsonUtils.getPrimitive(jsonObject, "hasScouting");
        entity.setHasScouting(p != null ? p.getAsBoolean() : false);
        entity.setFilters((MapSearchTabMyAllianceEntity.FiltersItem[]) JsonUtils.getArray(jsonObject, "filters", new MyAllianceFilterAdapter(this)));
        entity.setAlliancesInWar((MapSearchTabMyAllianceEntity.AlliancesInWarItem[]) JsonUtils.getArray(jsonObject, "alliancesInWar", new AlliancesInWarAdapter(this)));

        return entity;
    }
}
