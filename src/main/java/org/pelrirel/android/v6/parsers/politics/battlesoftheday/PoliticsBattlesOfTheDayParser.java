/*
 * Reads the battles of the day. parseNodeArray maps each element of the battles array to a
 * BattlesItem with report id, net worth, date and winner name, and the top-level isLastPage flag
 * is copied onto the entity alongside the list.
 */
package org.pelrirel.android.v6.parsers.politics.battlesoftheday;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PoliticsBattlesOfTheDayParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext paramJsonDeserializationContext) {
        PoliticsBattlesOfTheDayEntity entity = new PoliticsBattlesOfTheDayEntity();
        entity.battles =  parseNodeArray(json, "battles", new BaseParser.NodeParser<PoliticsBattlesOfTheDayEntity.BattlesItem>() {
            @Override
            public PoliticsBattlesOfTheDayEntity.BattlesItem parse(JsonElement element) {
                // Each battles element must be a JSON object; getAsJsonObject throws on any other
                // element type.
                JsonObject battlesObj = element.getAsJsonObject();
                PoliticsBattlesOfTheDayEntity.BattlesItem battlesItem = new PoliticsBattlesOfTheDayEntity.BattlesItem();
                battlesItem.reportId = getInt(battlesObj, "reportId");
                // reportId and netWorth are both read with getInt, so widening either one means
                // changing this call and the entity field together.
                battlesItem.netWorth = getInt(battlesObj, "netWorth");
                battlesItem.date = getString(battlesObj, "date");
                battlesItem.winnerName = getString(battlesObj, "winnerName");
                return battlesItem;
            }
        });
        entity.isLastPage = getBoolean(json, "isLastPage");
        return entity;
    }
}
