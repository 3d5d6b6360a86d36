/*
 * Converts one element of a battles array into a PoliticsBattlesOfTheDayEntity.BattlesItem with
 * two int fields and two string fields. BattlesOfTheDayParser passes it to JsonUtils.getArray.
 */
package app.politics.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;

class BattleItemParser implements JsonUtils.ElementConverter{
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        PoliticsBattlesOfTheDayEntity.BattlesItem item = new PoliticsBattlesOfTheDayEntity.BattlesItem();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "reportId");
        // reportId and netWorth share one int variable and default to 0 when getPrimitive returns
        // null, so a report id of 0 looks the same as a missing one.
        int tmp = primitive != null ? primitive.getAsInt() : 0;
        item.setReportId(tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "netWorth");
        tmp = primitive != null ? primitive.getAsInt() : 0;
        item.setNetWorth(tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "date");
        // date is kept as raw text with no parsing, so its format is whatever the JSON sends.
        String _tmp = primitive != null ? primitive.getAsString() : null;
        item.setDate(_tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "winnerName");
        _tmp = primitive != null ? primitive.getAsString() : null;
        item.setWinnerName(_tmp);

        return item;
    }
}
