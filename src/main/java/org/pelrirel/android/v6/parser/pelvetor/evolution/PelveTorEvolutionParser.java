/*
 * Builds an evolution entity from a response object by turning each of twelve named sections into
 * a chart entity through getPrimitive. A chart holds its column keys from "cols", a label for each
 * key from "strings.cols", a chart name, and one row per element of "values". Each row is a map
 * from every key to an integer, plus that row's "for_date". A section that getObject does not find
 * leaves its field null.
 */
package org.pelrirel.android.v6.parser.pelvetor.evolution;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;

public final class PelveTorEvolutionParser extends ResponseParser {
    /**
     * Sections are parsed independently, so one missing section does not stop the others from
     * being filled.
     */
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        PelveTorEvolutionEntity entity = new PelveTorEvolutionEntity();
        entity.income = getPrimitive(json, "income");
        entity.holdings = getPrimitive(json, "holdings");
        entity.userEvolution = getPrimitive(json, "user_evolution");
        entity.development = getPrimitive(json, "development");
        entity.battles = getPrimitive(json, "battles");
        entity.army = getPrimitive(json, "army");
        entity.casualties = getPrimitive(json, "casualties");
        entity.sale = getPrimitive(json, "sale");
        entity.donate = getPrimitive(json, "donate");
        // Here the JSON key "great_people" and the field name differ.
        entity.meldeNor = getPrimitive(json, "great_people");
        entity.activity = getPrimitive(json, "activity");
        entity.chests = getPrimitive(json, "chests");
        return entity;
    }

    private PelveTorEvolutionChartEntity getPrimitive(JsonObject json,
            String propertyName) {
        PelveTorEvolutionChartEntity entity = new PelveTorEvolutionChartEntity();
        JsonObject jsonObject = getObject(json, propertyName);
        if (jsonObject == null) {
            return null;
        }
        // The order of "cols" fixes the key order used for both the labels and every row map.
        String[] keys = parseNodes(jsonObject.getAsJsonArray("cols"), new NodeParser<String>() {
            @Override
            public String parse(JsonElement node) {
                return node.getAsString();
            }
        });
        entity.keys = keys;
        JsonObject stringsObject = getObject(jsonObject, "strings");
        String chartName = getString(stringsObject, "chartName");
        entity.chartName = chartName;
        JsonObject colsObject = getObject(stringsObject, "cols");
        // Labels stay aligned with keys by index: for cols ["a","b"], strings is {cols.a, cols.b}.
        String[] strings = new String[keys.length];
        for (int key = 0; key < keys.length; key++) {
            strings[key] = getString(colsObject, keys[key]);
        }
        entity.strings = strings;
        JsonArray values = jsonObject.getAsJsonArray("values");
        // dates and the value rows share an index, so dates[i] is the date of values.get(i).
        String[] dates = new String[values.size()];
        List<HashMap<String, Integer>> resultValues = new ArrayList<>();
        for (int value = 0; value < values.size(); value++) {
            JsonElement element = values.get(value);
            JsonObject object = element.getAsJsonObject();
            HashMap<String, Integer> rowValues = new HashMap<>();
            for (int key = 0; key < keys.length; key++) {
                // With keys ["a","b"] and the row {"for_date":"d1","a":3,"b":5}, the row map is
                // {a=3, b=5} and the date is "d1".
                rowValues.put(keys[key], getInt(object, keys[key]));
            }
            dates[value] = getString(object, "for_date");
            resultValues.add(rowValues);
        }
        entity.values = resultValues;
        entity.dates = dates;
        return entity;
    }
}
