/*
 * Builds a MapSearchTabScoutingEntity from a response object. It reads the tab number, the
 * alliance flag and an optional reportsInfo sub-object, then a filters array whose items each hold
 * a nested options array. The filters are mapped by two nested NodeParsers, the same shape the
 * alliance tab parser uses, and each call returns a new entity.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MapSearchTabScoutingParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        MapSearchTabScoutingEntity mapSearchTabScoutingEntity = new MapSearchTabScoutingEntity();
        mapSearchTabScoutingEntity.tab = getInt(json, "tab");
        mapSearchTabScoutingEntity.hasAlliance = getBoolean(json, "hasAlliance");
        // reportsInfo is optional: when getObject returns null, the entity's reportsInfo stays
        // null rather than holding an empty object, so readers must check it before using
        // lastReportTimestamp or timeToNextReport.
        JsonObject reportsInfoJson = getObject(json, "reportsInfo");
        MapSearchTabScoutingEntity.ReportsInfo reportsInfo = null;
        if (reportsInfoJson != null) {
            reportsInfo = new MapSearchTabScoutingEntity.ReportsInfo();
            // The timestamp is stored as the string the response holds; no date parsing happens
            // here.
            reportsInfo.lastReportTimestamp = getString(reportsInfoJson, "lastReportTimestamp");
            reportsInfo.timeToNextReport = getInt(reportsInfoJson, "timeToNextReport");
        }
        mapSearchTabScoutingEntity.reportsInfo = reportsInfo;
        mapSearchTabScoutingEntity.filters = parseNodeArray(json, "filters", new BaseParser.NodeParser<MapSearchTabScoutingEntity.FiltersItem>() {
            @Override
            public final MapSearchTabScoutingEntity.FiltersItem parse(JsonElement element) {
                // A filters element that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException, which ends the whole parse.
                JsonObject itemJson = element.getAsJsonObject();
                MapSearchTabScoutingEntity.FiltersItem filtersItem = new MapSearchTabScoutingEntity.FiltersItem();
                filtersItem.setId(MapSearchTabScoutingParser.this.getInt(itemJson, "id"));
                filtersItem.setName(MapSearchTabScoutingParser.this.getString(itemJson, "name"));
                // Each filter's options array goes through its own NodeParser, so a filter with
                // two options yields a FiltersItem whose options list holds two OptionsItem
                // entries.
                filtersItem.setOptions(MapSearchTabScoutingParser.this.parseNodeArray(itemJson, "options", new BaseParser.NodeParser<MapSearchTabScoutingEntity.FiltersItem.OptionsItem>() {
                    @Override
                    public final MapSearchTabScoutingEntity.FiltersItem.OptionsItem parse(JsonElement optionElement) {
                        JsonObject optionJson = optionElement.getAsJsonObject();
                        MapSearchTabScoutingEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabScoutingEntity.FiltersItem.OptionsItem();
                        optionsItem.setId(MapSearchTabScoutingParser.this.getInt(optionJson, "id"));
                        optionsItem.setName(MapSearchTabScoutingParser.this.getString(optionJson, "name"));
                        return optionsItem;
                    }
                }));
                return filtersItem;
            }
        });
        return mapSearchTabScoutingEntity;
    }
}
