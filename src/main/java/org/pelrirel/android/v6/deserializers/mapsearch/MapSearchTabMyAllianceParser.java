/*
 * Builds a MapSearchTabMyAllianceEntity from one response JSON object. parseData, which the
 * ResponseParser base calls, copies the tab number, the alliance name and the scouting flag. It
 * then turns two arrays into lists through parseNodeArray, each with an anonymous NodeParser that
 * maps one element to one item. The filter and war items each run a second NodeParser for their
 * own inner array. No state is kept between calls, and each call fills and returns a fresh entity.
 */
package org.pelrirel.android.v6.deserializers.mapsearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MapSearchTabMyAllianceParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        // Each read below writes its own field of this new instance, so the order of the reads
        // does not change the result; only the JSON keys have to match the response.
        MapSearchTabMyAllianceEntity mapSearchTabMyAllianceEntity = new MapSearchTabMyAllianceEntity();
        mapSearchTabMyAllianceEntity.tab = getInt(json, "tab");
        mapSearchTabMyAllianceEntity.allianceName = getString(json, "allianceName");
        mapSearchTabMyAllianceEntity.hasScouting = getBoolean(json, "hasScouting");
        // Filters have two levels: each element of filters becomes a FiltersItem, and its options
        // array is parsed by the inner NodeParser, so one filter with three options yields one
        // FiltersItem holding three OptionsItem entries.
        mapSearchTabMyAllianceEntity.filters = parseNodeArray(json, "filters", new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.FiltersItem>() {
            @Override
            public final MapSearchTabMyAllianceEntity.FiltersItem parse(JsonElement element) {
                // Gson's getAsJsonObject throws IllegalStateException when an element is not a
                // JSON object, so a bare number or string inside filters ends the whole parse
                // instead of being skipped.
                JsonObject itemJson = element.getAsJsonObject();
                MapSearchTabMyAllianceEntity.FiltersItem filtersItem = new MapSearchTabMyAllianceEntity.FiltersItem();
                // The qualified MapSearchTabMyAllianceParser.this reaches the enclosing parser's
                // helpers from inside the anonymous NodeParser.
                filtersItem.setId(MapSearchTabMyAllianceParser.this.getInt(itemJson, "id"));
                filtersItem.setName(MapSearchTabMyAllianceParser.this.getString(itemJson, "name"));
                filtersItem.setOptions(MapSearchTabMyAllianceParser.this.parseNodeArray(itemJson, "options", new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem>() {
                    @Override
                    public final MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem parse(JsonElement optionElement) {
                        JsonObject optionJson = optionElement.getAsJsonObject();
                        MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem();
                        optionsItem.setId(MapSearchTabMyAllianceParser.this.getInt(optionJson, "id"));
                        optionsItem.setName(MapSearchTabMyAllianceParser.this.getString(optionJson, "name"));
                        return optionsItem;
                    }
                }));
                return filtersItem;
            }
        });
        // Wars follow the same two-level pattern as filters, but each inner alliance carries only
        // a name; id goes through a setter, while name and alliances are assigned as fields
        // directly.
        mapSearchTabMyAllianceEntity.alliancesInWar = parseNodeArray(json, "alliancesInWar", new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.AlliancesInWarItem>() {
            @Override
            public final MapSearchTabMyAllianceEntity.AlliancesInWarItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MapSearchTabMyAllianceEntity.AlliancesInWarItem alliancesInWarItem = new MapSearchTabMyAllianceEntity.AlliancesInWarItem();
                alliancesInWarItem.setId(MapSearchTabMyAllianceParser.this.getInt(itemJson, "id"));
                alliancesInWarItem.name = MapSearchTabMyAllianceParser.this.getString(itemJson, "name");
                alliancesInWarItem.alliances = MapSearchTabMyAllianceParser.this.parseNodeArray(itemJson, "alliances", new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem>() {
                    @Override
                    public final MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem parse(JsonElement allianceElement) {
                        // As with filters, an alliances element that is not a JSON object makes
                        // getAsJsonObject throw and stops the parse.
                        JsonObject allianceJson = allianceElement.getAsJsonObject();
                        MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem alliancesItem = new MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem();
                        alliancesItem.name = MapSearchTabMyAllianceParser.this.getString(allianceJson, "name");
                        return alliancesItem;
                    }
                });
                return alliancesInWarItem;
            }
        });
        return mapSearchTabMyAllianceEntity;
    }
}
