package org.pelrirel.android.v6.parse.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Maps the current farms response onto FarmsCurrentEntity. Each field is read as an int under its
 * own key, so renaming a server key touches only its matching line.
 */
public final class FarmsCurrentParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        FarmsCurrentEntity farmsCurrentEntity = new FarmsCurrentEntity();
        farmsCurrentEntity.capacity = getInt(jsonObject, "capacity");
        farmsCurrentEntity.totalCapacity = getInt(jsonObject, "totalCapacity");
        farmsCurrentEntity.importExport = getInt(jsonObject, "importExport");
        farmsCurrentEntity.maximumPossiblePopulation = getInt(jsonObject, "maximumPossiblePopulation");
        farmsCurrentEntity.currentPopulation = getInt(jsonObject, "currentPopulation");
        farmsCurrentEntity.populationGrowthPerHour = getInt(jsonObject, "populationGrowthPerHour");
        farmsCurrentEntity.populationLossesPerHour = getInt(jsonObject, "populationLossesPerHour");
        farmsCurrentEntity.populationFromMigration = getInt(jsonObject, "populationFromMigration");
        farmsCurrentEntity.totalGrowthPerHour = getInt(jsonObject, "totalGrowthPerHour");
        return farmsCurrentEntity;
    }
}
