/*
 * Builds a PoliticsBattlesOfTheDayEntity from a battles array and an isLastPage flag. Each battles
 * element is converted through BattleItemParser, and the flag is copied across.
 */
package app.politics.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;

public class BattlesOfTheDayParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        PoliticsBattlesOfTheDayEntity _entity = new PoliticsBattlesOfTheDayEntity();

        Object tmp = JsonUtils.getArray(jsonObject, "battles", new BattleItemParser());
        // The cast needs getArray to return exactly a BattlesItem[].
        _entity.setBattles((PoliticsBattlesOfTheDayEntity.BattlesItem[]) tmp);

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
        // A missing isLastPage reads as false, the same as an explicit false.
        boolean _tmp = primitive != null && primitive.getAsBoolean();
        _entity.setLastPage(_tmp);

        return _entity;
    }
}
