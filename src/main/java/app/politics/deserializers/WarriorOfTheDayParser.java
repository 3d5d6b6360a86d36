/*
 * Builds a WarriorOfTheDayEntity from a JSON object. It copies the date range, selected date and
 * description as strings, the user id as an int, and two arrays. A missing string key becomes null
 * and a missing userId becomes 0. The ranking array is converted element by element with
 * WarriorParser, and the datesList array with StringParser, both through JsonUtils.getArray.
 */
package app.politics.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;

public class WarriorOfTheDayParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        WarriorOfTheDayEntity _entity = new WarriorOfTheDayEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "fromDate");
        // The dates are kept as the raw strings from the JSON, and no date parsing happens here.
        String _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.setFromDate(_tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "toDate");
        _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.setToDate(_tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "selectedDate");
        _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.setSelectedDate(_tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "description");
        _tmp = primitive != null ? primitive.getAsString() : null;
        _entity.setDescription(_tmp);

        Object tmp = JsonUtils.getArray(jsonObject, "ranking", new WarriorParser());
        // The cast needs getArray to have built a Warrior array from WarriorParser's results.
        _entity.setRanking((WarriorOfTheDayEntity.Warrior[]) tmp);

        primitive = JsonUtils.getPrimitive(jsonObject, "userId");
        _entity.setUserId(primitive != null ? primitive.getAsInt() : 0);

        tmp = JsonUtils.getArray(jsonObject, "datesList", new StringParser());
        // datesList is cast the same way, so StringParser's results must end up in a String array.
        _entity.setDatesList((String[]) tmp);

        return _entity;
    }
}
