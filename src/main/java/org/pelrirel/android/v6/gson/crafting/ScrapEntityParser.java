/*
 * Builds a ScrapEntity from one JSON object. Diamonds and the success flag default to 0 and false,
 * "available" and "relicsInfo" go through converters that wrap the Gson context, and "scrap" is
 * read as a long.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;

public class ScrapEntityParser extends EntityParser {
    public ScrapEntityParser() {
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        ScrapEntity entity = new ScrapEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);

        // The Relic[] cast requires getArray to return an array of that runtime type.
        Relic[] relicsArray = (Relic[]) JsonUtils.getArray(json, "available", new ScrapRelicJsonReader(context));
        entity.setAvailable(relicsArray);

        JsonElement jsonElement = json.get("relicsInfo");
        entity.setRelicsInfo(JsonUtils.getSparseArray(jsonElement, new ScrapRelicInfoJsonReader(context)));

        // getLong decides the default for a missing "scrap"; CraftingEntityParser reads the same
        // key as an int that defaults to 0.
        long limit = JsonUtils.getLong(json, "scrap");
        entity.setScrap(limit);

        JsonPrimitive successPrimitive = JsonUtils.getPrimitive(json, "success");
        entity.setSuccess(successPrimitive != null && successPrimitive.getAsBoolean());

        return entity;
    }
}
