/*
 * Builds an EconomyHappinessEntity from a JSON object. Current, maximum and 24-hour balance
 * happiness and timeLeft are read as integers, the average is read as a double, and the daily and
 * today modifier arrays are read element by element. The array elements are converted by this
 * package's two modifier deserializers through JsonUtils.getArray. The type and context arguments
 * are not consulted.
 */
package app.json.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class EconomyHappinessParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        EconomyHappinessEntity entity = new EconomyHappinessEntity();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "currentHappiness");
        // Each integer field falls back to 0 when getPrimitive returns null. For example, a body
        // without maxHappiness yields 0.
        entity.setCurrentHappiness(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "maxHappiness");
        entity.setMaxHappiness(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "happinessBalanceFor24h");
        entity.setHappinessBalanceFor24h(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // The average goes through getDouble instead of the primitive-or-zero pattern, so its
        // value for a missing key is whatever that helper returns.
        entity.setAverageHappiness(JsonUtils.getDouble(jsonObject, "averageHappiness"));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "timeLeft");
        entity.setTimeLeft(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // Each parse creates new converters for the daily and today arrays, and the result of
        // getArray is cast to the matching item array type.
        entity.setDailyModifiers((EconomyHappinessEntity.DailyModifiersItem[]) JsonUtils.getArray(jsonObject, "dailyModifiers", new EconomyDailyModifierDeserializer()));
        entity.setTodayModifiers((EconomyHappinessEntity.TodayModifiersItem[]) JsonUtils.getArray(jsonObject, "todayModifiers", new EconomyTodayModifierDeserializer()));
        return entity;
    }

}
