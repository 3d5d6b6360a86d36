/*
 * Builds a FarmsCurrentEntity from a flat JSON object by reading nine integer members through the
 * inherited getInt helper of ResponseParser, one setter per member; no nested objects or arrays
 * are read.
 */
package org.pelrirel.android.v6.parse.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FarmsCurrentParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        // Each setter is paired with the JSON key of the same spelling, so renaming a key on
        // either side means changing the matching line here; the values are stored as read, with
        // no checks between them.
        FarmsCurrentEntity farmsCurrentEntity = new FarmsCurrentEntity();
        farmsCurrentEntity.setCapacity(getInt(jsonObject, "capacity"));
        farmsCurrentEntity.setTotalCapacity(getInt(jsonObject, "totalCapacity"));
        farmsCurrentEntity.setImportExport(getInt(jsonObject, "importExport"));
        farmsCurrentEntity.setMaximumPossiblePopulation(getInt(jsonObject, "maximumPossiblePopulation"));
        farmsCurrentEntity.setCurrentPopulation(getInt(jsonObject, "currentPopulation"));
        farmsCurrentEntity.setPopulationGrowthPerHour(getInt(jsonObject, "populationGrowthPerHour"));
        farmsCurrentEntity.setPopulationLossesPerHour(getInt(jsonObject, "populationLossesPerHour"));
        farmsCurrentEntity.setPopulationFromMigration(getInt(jsonObject, "populationFromMigration"));
        farmsCurrentEntity.setTotalGrowthPerHour(getInt(jsonObject, "totalGrowthPerHour"));
        return farmsCurrentEntity;
    }
}
