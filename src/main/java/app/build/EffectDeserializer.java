/*
 * Converts one element of a level's effects array into an Effect holding a name and a value, both
 * as strings.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;

class EffectDeserializer implements JsonUtils.ElementConverter {
    public EffectDeserializer() {
    }

    @Override 
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        BuildScreenPricesEntity.LevelsInfoItem.Effect effect = new BuildScreenPricesEntity.LevelsInfoItem.Effect();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "name");
        effect.name = primitive != null ? primitive.getAsString() : null;
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(asJsonObject, "value");
        // value is read with getAsString, so a numeric JSON value arrives in its text form; a
        // missing key leaves it null.
        effect.value = primitive2 != null ? primitive2.getAsString() : null;
        return effect;
    }
}
