/*
 * Turns the data object of a current-population response into a HousesCurrentEntity by copying
 * seven top-level fields through the inherited getters; ResponseParser calls parseData, and the
 * type and context arguments go unused.
 */
package org.pelrirel.android.v6.parser.houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class HousesCurrentParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        // A new entity is built on every call, so no parsed state is shared between responses.
        final HousesCurrentEntity entity = new HousesCurrentEntity();
        entity.setPopulation(getInt(rootElement, "population"));
        entity.setPopulationLimit(getInt(rootElement, "populationLimit"));
        entity.setCurrentPopulation(getInt(rootElement, "currentPopulation"));
        entity.setHomelessPopulation(getInt(rootElement, "homelessPopulation"));
        entity.setPopulationFromMigration(getInt(rootElement, "populationFromMigration"));
        entity.setPopulationGrowthPerHour(getInt(rootElement, "populationGrowthPerHour"));
        // reachingLimitAfter is read as a string, unlike the six integer counts above, so the
        // server's text form is kept as it arrives.
        entity.setReachingLimitAfter(getString(rootElement, "reachingLimitAfter"));
        return entity;
    }
}
