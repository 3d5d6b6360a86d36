/*
 * Gson deserializer that fills a Relic from one JSON object. Integer keys read through
 * getPrimitive default to 0 when absent, while "bonus" and "craftCost" go through the inherited
 * getFloat and getLong helpers, whose defaults JsonUtils decides.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

public final class RelicParser extends JsonUtils implements JsonDeserializer<Relic> {
    @Override
    public final Relic deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Null input gives null instead of an empty Relic.
        if (element != null) {
            // A non-object element, such as a bare number, makes getAsJsonObject throw
            // IllegalStateException instead of producing a default relic.
            JsonObject object = element.getAsJsonObject();
            Relic relic = new Relic();

            final JsonPrimitive type = getPrimitive(object, "type");
            // getAsInt parses a numeric string such as "4" to 4, but text that is not a number
            // throws NumberFormatException.
            relic.setType(type != null ? type.getAsInt() : 0);
            final JsonPrimitive level = getPrimitive(object, "level");
            relic.setLevel(level != null ? level.getAsInt() : 0);
            final JsonPrimitive count = getPrimitive(object, "count");
            relic.setCount(count != null ? count.getAsInt() : 0);
            relic.setBonus(getFloat(object, "bonus"));
            relic.setCraftCost(getLong(object, "craftCost"));
            final JsonPrimitive scrapAmount = getPrimitive(object, "scrapAmount");
            relic.setScrapAmount(scrapAmount != null ? scrapAmount.getAsInt() : 0);
            final JsonPrimitive scrapCost = getPrimitive(object, "scrapCost");
            relic.setScrapCost(scrapCost != null ? scrapCost.getAsInt() : 0);
            final JsonPrimitive favor = getPrimitive(object, "favor");
            relic.setFavor(favor != null ? favor.getAsInt() : 0);
            return relic;
        }
        return null;
    }
}
