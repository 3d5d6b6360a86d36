/*
 * Turns a JSON object into a TechCalcCalculationEntity holding an optional "total" price and a
 * "levels" array of prices. createEntity reads "total" through parsePrice and hands "levels" to
 * JsonUtils.getArray with a TechCalcPriceReader.
 */
package app.cydario;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcPrice;

public class TechCalcCalculationDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                      JsonDeserializationContext context) {
        TechCalcCalculationEntity entity = new TechCalcCalculationEntity();

        JsonElement jsonElement = json.get("total");
        // A missing "total" key leaves the total unset, while a value that is not an object makes
        // getAsJsonObject throw.
        JsonObject totalJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        if (totalJson != null) {
            TechCalcPrice total = parsePrice(totalJson);
            entity.setTotal(total);
        }

        // Unlike total, levels is set unconditionally, so whatever getArray returns for an absent
        // key is stored on the entity.
        TechCalcPrice[] levels = (TechCalcPrice[]) JsonUtils.getArray(json, "levels", new TechCalcPriceReader());
        entity.setLevels(levels);

        return entity;
    }

    public static TechCalcPrice parsePrice(JsonObject json) {
        TechCalcPrice price = new TechCalcPrice();
        price.setTime(JsonUtils.getLong(json, "time"));
        price.setGold(JsonUtils.getLong(json, "gold"));
        price.setWood(JsonUtils.getLong(json, "wood"));
        price.setStone(JsonUtils.getLong(json, "stone"));
        price.setIron(JsonUtils.getLong(json, "iron"));
        // The level is touched only when the key exists, so otherwise the entity keeps its
        // default; a present key without a primitive value gives level 0.
        if (json.has("level")) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(json, "level");
            int level = primitive != null ? primitive.getAsInt() : 0;
            price.setLevel(level);
        }
        return price;
    }
}
