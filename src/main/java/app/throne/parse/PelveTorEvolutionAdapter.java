/*
 * Builds a PelveTorEvolutionEntity from a JSON object holding up to twelve named chart blocks.
 * createEntity calls parseChart once per key, and parseChart turns each block into a chart entity.
 * A chart entity gets column keys from "cols", a title and per-column labels from "strings", and
 * one row of integer values plus a "for_date" for each entry of "values". Charts are parsed
 * independently, so a missing block leaves only its own slot null.
 */
package app.throne.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;

public class PelveTorEvolutionAdapter extends EntityParser {

    /**
     * Returns null when the named field is absent, so callers must accept a null chart. Otherwise
     * the column keys from "cols" drive both the label lookup and the row reading.
     */
    public static PelveTorEvolutionChartEntity parseChart(JsonObject json, String fieldName) {
        PelveTorEvolutionChartEntity entity = new PelveTorEvolutionChartEntity();
        // A field that is present but not a JSON object makes getAsJsonObject throw rather than
        // return null.
        JsonElement element = json.get(fieldName);
        JsonObject obj = element != null ? element.getAsJsonObject() : null;
        if(obj == null) {
            return null;
        }
        JsonArray jcols = obj.getAsJsonArray("cols");
        // Each element of "cols" is read as a string, and these keys name the columns in every
        // later step.
        String[] colsNames = (String []) JsonUtils.convertArray(jcols, new JsonUtils.ElementConverter() {
            @Override
            public Serializable convert(JsonElement jsonElement) {
                return jsonElement.getAsString();
            }
        });
        entity.setColumns(colsNames);

        JsonElement stringsElement = obj.get("strings");
        JsonObject jstrings = stringsElement != null ? stringsElement.getAsJsonObject() : null;
        entity.setChartName(JsonUtils.getString(jstrings, "chartName"));

        JsonElement colsElement = jstrings != null ? jstrings.get("cols") : null;
        JsonObject jcolsNames = colsElement != null ? colsElement.getAsJsonObject() : null;
        // Labels line up with colsNames by index: colNamesFull[i] is the entry of strings.cols
        // keyed by colsNames[i].
        String [] colNamesFull = new String[colsNames.length];
        for(int i = 0; i < colsNames.length; i++) {
            colNamesFull[i] = JsonUtils.getString(jcolsNames, colsNames[i]);
        }
        entity.setColumnNames(colNamesFull);

        JsonArray jvalues = obj.getAsJsonArray("values");
        // forDates and values share row indexes. For example, cols ["a","b"] and values
        // [{"a":5,"for_date":"x"}] give values [{a=5, b=0}] and forDates ["x"].
        String [] forDates = new String[jvalues.size()];
        ArrayList<HashMap<String, Integer>> values = new ArrayList<HashMap<String, Integer>>();
        for (int i = 0; i < jvalues.size(); i++) {
            JsonObject value = jvalues.get(i).getAsJsonObject();
            HashMap<String, Integer> values_map = new HashMap<String, Integer>();
            for(int j = 0; j < colsNames.length; j++) {
                // a column missing from this row counts as 0
                JsonPrimitive v = JsonUtils.getPrimitive(value, colsNames[j]);
                values_map.put(colsNames[j], v != null ? v.getAsInt() : 0);
            }
            JsonPrimitive date = JsonUtils.getPrimitive(value, "for_date");
            // A row without "for_date" leaves a null at its own index rather than shifting later
            // dates.
            forDates[i] = date != null ? date.getAsString() : null;
            values.add(values_map);
        }
        entity.setValues(values);
        entity.setForDates(forDates);
        return entity;
    }

    /**
     * Each JSON key maps to one setter, and the "great_people" block goes to setMeldeNor.
     */
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        PelveTorEvolutionEntity entity = new PelveTorEvolutionEntity();
        entity.setIncome(parseChart(jsonObject, "income"));
        entity.setHoldings(parseChart(jsonObject, "holdings"));
        entity.setUserEvolution(parseChart(jsonObject, "user_evolution"));
        entity.setDevelopment(parseChart(jsonObject, "development"));
        entity.setBattles(parseChart(jsonObject, "battles"));
        entity.setArmy(parseChart(jsonObject, "army"));
        entity.setCasualties(parseChart(jsonObject, "casualties"));
        entity.setSale(parseChart(jsonObject, "sale"));
        entity.setDonate(parseChart(jsonObject, "donate"));
        entity.setMeldeNor(parseChart(jsonObject, "great_people"));
        entity.setActivity(parseChart(jsonObject, "activity"));
        entity.setChests(parseChart(jsonObject, "chests"));
        return entity;
    }
}
