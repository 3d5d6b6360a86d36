/*
 * Copies a flat set of alliance statistics from a response object into an
 * AllianceStatisticsEntity: four resource totals as longs, then points, battle victory and defeat
 * counts, castle and rally point counts, and army upkeep as ints. No nested objects or arrays are
 * involved.
 */
package org.pelrirel.android.v6.parser.alliance.statistics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceStatisticsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
                                   JsonDeserializationContext context) {
        AllianceStatisticsEntity entity = new AllianceStatisticsEntity();

        // Resource totals use getLong, so values above Integer.MAX_VALUE (2,147,483,647) still
        // fit, unlike the int fields below.
        entity.wood = getLong(jsonObject, "wood");
        entity.iron = getLong(jsonObject, "iron");
        entity.stone = getLong(jsonObject, "stone");
        entity.gold = getLong(jsonObject, "gold");

        entity.netWorthPoints = getInt(jsonObject, "netWorthPoints");
        entity.points = getInt(jsonObject, "points");
        // The key is looked up exactly as spelled here, which differs from the "militaryPoints"
        // key read for members in WeldaTecParser.
        entity.millitaryPoints = getInt(jsonObject, "millitaryPoints");

        // Battle results are kept as four separate counters, offensive and defensive each split
        // into victories and defeats, with no totals derived.
        entity.offensiveVictoryCount = getInt(jsonObject, "offensiveVictoryCount");
        entity.offensiveDefeatCount = getInt(jsonObject, "offensiveDefeatCount");
        entity.defensiveVictoryCount = getInt(jsonObject, "defensiveVictoryCount");
        entity.defensiveDefeatCount = getInt(jsonObject, "defensiveDefeatCount");

        entity.castleCount = getInt(jsonObject, "castleCount");
        entity.rallyPointCount = getInt(jsonObject, "rallyPointCount");

        entity.armyUpkeep = getInt(jsonObject, "armyUpkeep");

        return entity;
    }
}
